/*
 * The login plugin as ResumeHelper sees it through PluginRegistry.
 */
package com.android.sns.sdk;

import android.app.Activity;

/**
 * 登录插件
 */
public interface LoginPlugin {

    void setListener(LoginListener listener);

    void channelResume(Activity activity);
}
