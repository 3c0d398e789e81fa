/*
 * The ad plugin's single entry point: set up the ad networks named in a config response.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.ab.entry.SDKResponseEntry;

/**
 * 广告插件
 */
public interface AdvertPlugin {

    void initAdPlugin(SDKResponseEntry entry);
}
