/*
 * Singleton that remembers the last resumed activity so the resume can be replayed to the login
 * plugin once the channel becomes ready.
 */
package com.android.sns.sdk;

import android.app.Activity;

/**
 * Passes a resume on to the login plugin, and again once the channel is ready.
 */
public class ResumeHelper {

    private Activity activity;

    public static class InstanceHolder {
        private static volatile ResumeHelper INSTANCE = new ResumeHelper();
    }

    public static ResumeHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ResumeHelper() {
    }

    public void resume(Activity activity) {
        this.activity = activity;
        // Depends on SnsApplication having registered the login plugin first.
        loginPlugin().channelResume(activity);
    }

    public void onChannelReady() {
        // Before any resume there is no activity, so a ready channel is not resumed.
        if (activity != null) {
            loginPlugin().channelResume(activity);
        }
    }

    private LoginPlugin loginPlugin() {
        return (LoginPlugin) PluginRegistry.getPlugin(PluginRegistry.LOGIN_PLUGIN);
    }
}
