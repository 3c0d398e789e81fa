/*
 * Checks whether the app holds the overlay permission, through Settings.canDrawOverlays.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.provider.Settings;

public class WakeUtil {

    /**
     * Whether the app may draw over other apps.
     */
    public static boolean isWakeEnabled(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
