/*
 * Contract that a channel SDK implements so the SDK can attach it to the Application, initialise
 * it from the global config and hand it login, store, comment, resume and exit requests from an
 * activity.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.sns.sdk.ab.entry.GlobalConfigEntry;

/**
 * The channel SDK's login plugin, given by its IRemoteCtrlStub.
 */
public interface ChannelPluginCtrl {

    void attach(Application application);

    /**
     * The channel answers through listener.onResult once its init is done.
     */
    void setConfigListener(ConfigListener listener);

    void initLoginPluginCtrl(GlobalConfigEntry globalConfig);

    /**
     * callback may be null.
     */
    void channelLogin(Activity activity, LoginCallback callback);

    /**
     * UserLoginActivity forwards its onActivityResult here so the channel sees the results of
     * screens it started.
     */
    void channelLoginActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void toGameCenter(Activity activity);

    void toChannelAppStore(Activity activity);

    void showMoreRecommend(Activity activity);

    void channelComment(Activity activity);

    void channelResume(Activity activity);

    /**
     * Returns whether the channel showed an exit screen of its own.
     */
    boolean channelExit(Activity activity);
}
