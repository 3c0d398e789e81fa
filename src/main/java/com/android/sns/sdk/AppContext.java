/*
 * Singleton holding the Application, set by SnsApplication.onCreate through init; getContext and
 * getApplication return null before that. exit finishes the front activity before it ends the
 * process.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.android.sns.sdk.base.manager.ContextManager;

/**
 * The application the SDK runs in.
 */
public class AppContext {

    /**
     * Set to let LoginPlugsController handle one more CHANNEL_LOGIN; it is cleared there.
     */
    public static boolean checkPending = false;

    private Application application;

    public static class InstanceHolder {
        private static volatile AppContext INSTANCE = new AppContext();
    }

    public static AppContext getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AppContext() {
    }

    public void init(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Finishes the activity in front and ends the process.
     */
    public void exit() {
        // Comes from ContextManager's list, so it is the most recently resumed activity that is
        // still alive.
        Activity activity = ContextManager.getInstance().getTopActivity();
        if (activity != null) {
            activity.finish();
        }
        // Ends the app's own process whether or not an activity was found.
        Process.killProcess(Process.myPid());
    }
}
