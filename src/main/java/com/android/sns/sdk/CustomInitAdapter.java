/*
 * AdvertManager calls init once per network, passing the application context.
 */
package com.android.sns.sdk;

import android.content.Context;

/**
 * Initialises one ad network's SDK.
 */
public interface CustomInitAdapter {

    void init(Context context);
}
