/*
 * Static helpers that read the app's own package data through PackageManager: manifest meta-data
 * for getMetaData and hasFlag, and the version code and name. Both private lookups print a
 * NameNotFoundException and return null, which the public methods turn into null, false or 0.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's meta-data and version.
 */
public class AppInfo {

    /**
     * The meta-data value as text (numbers come back as Integer), null when absent.
     */
    public static String getMetaData(Context context, String key) {
        Bundle metaData = metaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        // String.valueOf turns a value that is not text into text, e.g. an Integer 3 becomes "3".
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Whether the meta-data holds that name.
     */
    public static boolean hasFlag(Context context, String name) {
        Bundle metaData = metaData(context);
        // True even when the key's value is null or false; only the key's presence counts.
        return metaData != null && metaData.containsKey(name);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    private static Bundle metaData(Context context) {
        try {
            // GET_META_DATA is needed; without it the returned metaData stays null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
