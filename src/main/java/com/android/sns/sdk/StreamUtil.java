/*
 * Reads an InputStream fully into UTF-8 text.
 */
package com.android.sns.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            // Copies up to 4096 bytes per read until the end of the stream; decoding happens once
            // at the end, so a multi-byte character split across reads still decodes whole.
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closed even when a read throws.
            is.close();
        }
        return out.toString("UTF-8");
    }
}
