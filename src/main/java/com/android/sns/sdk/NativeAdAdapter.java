/*
 * Base for the native ad adapters that AdapterFactory creates per source; it only passes the
 * activity and source up.
 */
package com.android.sns.sdk;

import android.app.Activity;

import com.android.sns.sdk.ab.entry.ChannelEntry;

/**
 * 原生广告适配器
 */
public abstract class NativeAdAdapter extends BaseCustomAdapter {

    public NativeAdAdapter(Activity activity, ChannelEntry channel) {
        super(activity, channel);
    }
}
