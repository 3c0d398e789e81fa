/*
 * Reads device ids from the same sns_sdk SharedPreferences file that ConfigLoader uses. getUuid
 * creates a random UUID once and stores it, so later calls and later runs return the same value.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device ids that the SDK keeps.
 */
public class DeviceInfo {

    private static final String PREFS = "sns_sdk";

    /**
     * The OAID kept for the device, empty when the device gave none.
     */
    public static String getOaid(Context context) {
        return prefs(context).getString("oaid", "");
    }

    /**
     * Made on first use, then kept.
     */
    public static synchronized String getUuid(Context context) {
        // The method is synchronized so that two first calls cannot each store a different id.
        SharedPreferences prefs = prefs(context);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
