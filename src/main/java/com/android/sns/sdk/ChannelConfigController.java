/*
 * Declares a channel-package configuration contract: callers attach a Context, supply flags, an
 * SDK response and string settings, then read ChannelMeta back by key.
 */
package com.android.sns.sdk;

import android.content.Context;

import com.android.sns.sdk.ab.entry.SDKResponseEntry;

/**
 * 渠道包配置管理类
 */
public interface ChannelConfigController extends BaseController {

    void attach(Context context);

    void setFlag(String key, boolean flag);

    void initConfig(SDKResponseEntry entry);

    void setTag(String tag);

    void setChannel(String channel);

    void setScene(String scene);

    ChannelMeta getChannelMeta(String key);
}
