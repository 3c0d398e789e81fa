/*
 * Singleton whose Handler is bound to the main looper, so postDelayed runs each runnable on the
 * main thread after the delay, whatever thread posts it.
 */
package com.android.sns.sdk.base.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main looper.
 */
public class SDKTaskManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static class InstanceHolder {
        private static volatile SDKTaskManager INSTANCE = new SDKTaskManager();
    }

    public static SDKTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SDKTaskManager() {
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
