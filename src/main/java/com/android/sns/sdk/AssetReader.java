/*
 * Reads a whole asset file into a string one character at a time using the default charset. On an
 * IOException the stack trace is printed and whatever was read so far, possibly an empty string,
 * is returned.
 */
package com.android.sns.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 资源文件读取工具类
 */
public class AssetReader {

    public static String readAsset(Context context, String assetName) {
        String result = "";
        try {
            InputStream is = context.getAssets().open(assetName);
            InputStreamReader sr = new InputStreamReader(is);
            int ch = sr.read();
            while (ch != -1) {
                result += (char) ch;
                ch = sr.read();
            }
            is.close();
            sr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
