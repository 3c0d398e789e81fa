/*
 * Stands in for the channel login plugin, where stub() returns a new Channel that logs calls in
 * CALLS. Init reports false to the config listener, so setConfigListener must be called first.
 * Every login reports true, and channelExit returns false.
 */
package com.android.sns.sdk.remote.plugs.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.sns.sdk.ChannelPluginCtrl;
import com.android.sns.sdk.ConfigListener;
import com.android.sns.sdk.LoginCallback;
import com.android.sns.sdk.ab.entry.GlobalConfigEntry;
import com.android.sns.sdk.plugs.remote.IRemoteCtrlStub;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the channel's login SDK (a sign-in service, not rebuilt): notes each call, lets
 * every login succeed, never blocks the game and shows no exit screen of its own.
 */
public class RemoteCtrlStub implements IRemoteCtrlStub {

    /**
     * The calls that reached the channel, in order.
     */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    @Override
    public Object stub() {
        return new Channel();
    }

    static class Channel implements ChannelPluginCtrl {

        private ConfigListener configListener;

        @Override
        public void attach(Application application) {
            CALLS.add("attach");
        }

        @Override
        public void setConfigListener(ConfigListener listener) {
            configListener = listener;
        }

        @Override
        public void initLoginPluginCtrl(GlobalConfigEntry globalConfig) {
            CALLS.add("init");
            configListener.onResult(false);
        }

        @Override
        public void channelLogin(Activity activity, LoginCallback callback) {
            CALLS.add("login");
            if (callback != null) {
                callback.onResult(true);
            }
        }

        @Override
        public void channelLoginActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void toGameCenter(Activity activity) {
            CALLS.add("gameCenter");
        }

        @Override
        public void toChannelAppStore(Activity activity) {
            CALLS.add("appStore");
        }

        @Override
        public void showMoreRecommend(Activity activity) {
            CALLS.add("recommend");
        }

        @Override
        public void channelComment(Activity activity) {
            CALLS.add("comment");
        }

        @Override
        public void channelResume(Activity activity) {
            CALLS.add("resume");
        }

        @Override
        public boolean channelExit(Activity activity) {
            CALLS.add("exit");
            return false;
        }
    }
}
