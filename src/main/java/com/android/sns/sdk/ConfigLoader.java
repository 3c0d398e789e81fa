/*
 * Loads the SDK's config response on a new thread, either from the copy kept in the sns_sdk
 * SharedPreferences or from the host's /config endpoint, and reports it through a
 * ResponseCallback. Only text that parses is stored and published to GlobalEntryHolder, so a bad
 * answer never replaces the kept copy.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.net.ErrorCode;
import com.android.sns.sdk.base.task.SDKTaskManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;

/**
 * 配置加载器
 */
public class ConfigLoader {

    private static final String PREFS = "sns_sdk";

    private static final String KEY_RESPONSE = "response";

    /**
     * Off the main thread, loads the response kept from the last load (isCache) or asks the
     * config server and keeps its answer. A parsed response goes into GlobalEntryHolder; the
     * callback then runs on the main looper.
     */
    public static void loadConfig(final Context context, final boolean isCache,
                                  final ResponseCallback<SDKResponseEntry> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                // Stays DATA_ERROR when the text does not parse as JSON; it becomes null only
                // after every step succeeds.
                ErrorCode errorCode = ErrorCode.DATA_ERROR;
                SDKResponseEntry entry = null;
                try {
                    // The host comes from PropertyUtil's HOST_KEY; the whole body is read before
                    // parsing starts.
                    String text = isCache ? prefs.getString(KEY_RESPONSE, "")
                            : StreamUtil.readStream(new URL(PropertyUtil.getDefaultInstance()
                            .getValue(PropertyUtil.HOST_KEY) + "/config").openStream());
                    entry = new SDKResponseEntry(new JSONObject(text));
                    // Stored only after the parse, so the next cached load replays only text that
                    // parsed; apply writes it in the background.
                    if (!isCache) {
                        prefs.edit().putString(KEY_RESPONSE, text).apply();
                    }
                    GlobalEntryHolder.getInstance().setResponseCache(entry);
                    errorCode = null;
                } catch (IOException e) {
                    errorCode = ErrorCode.NETWORK_ERROR;
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Final copies so the posted runnable can capture them; the callback gets either
                // the entry with a null error or a null entry with the error.
                final SDKResponseEntry response = entry;
                final ErrorCode error = errorCode;
                SDKTaskManager.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response, error);
                    }
                }, 0);
            }
        }).start();
    }
}
