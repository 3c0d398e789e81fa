/*
 * Builds a GET request to the cfg asset's host plus /report, with event and params URL-encoded as
 * UTF-8 query values, and reads the response through StreamUtil.readStream. All sends share one
 * single-thread executor, so reports leave in call order and never block the caller.
 */
package com.android.sns.sdk.base.net;

import android.content.Context;

import com.android.sns.sdk.PropertyUtil;
import com.android.sns.sdk.StreamUtil;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 事件上报: sends events to the report server, in order, off the main thread.
 */
public class ProgressReport {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static void reportCustomEvent(Context context, String event, String params) {
        send(event, params);
    }

    public static void reportCustomEventNewPoint(Context context, String event) {
        // Sends an empty params value, which still appears in the query as "params=".
        send(event, "");
    }

    private static void send(final String event, final String params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = PropertyUtil.getDefaultInstance().getValue(PropertyUtil.HOST_KEY)
                            + "/report?event=" + URLEncoder.encode(event, "UTF-8")
                            + "&params=" + URLEncoder.encode(params, "UTF-8");
                    StreamUtil.readStream(new URL(url).openStream());
                } catch (IOException e) {
                    // A failed request is printed and dropped; nothing is retried or queued again.
                    e.printStackTrace();
                }
            }
        });
    }
}
