/*
 * Starts activities for the SDK: the Unity host activity looked up by class name, an ACTION_VIEW
 * intent for a URL limited to one package, any given class, and the SDK proxy activity. Proxy
 * launches carry where and state strings plus an extras bundle built by buildBundle under the KEY_
 * constants, so the receiving side must read them with the same keys.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.sns.sdk.activity.SnsProxyActivity;
import com.android.sns.sdk.base.constants.BaseJniConstants;

/**
 * 页面启动器
 */
public class ActivityLauncher {
    public static final String KEY_SID = "Sid";
    public static final String KEY_CID = "Cid";
    public static final String KEY_EXT = "ext";

    public static final String KEY_STATE = "state";
    public static final String KEY_WHERE = "where";
    public static final String KEY_ST = "st";

    public static void startUnityActivity(Activity fromActivity) {
        try {
            // The class is resolved at runtime by name; if it cannot be found, the
            // ClassNotFoundException is printed and nothing is started.
            Intent intent = new Intent(fromActivity, Class.forName(BaseJniConstants.UNITY_ACTIVITY_NAME));
            fromActivity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures, such as no activity in packageName handling the URL, are caught and printed, so in
     * that case the caller gets no result callback.
     */
    public static void startViewIntent(Activity activity, String url, String packageName, int requestCode) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setPackage(packageName);
            Uri uri = Uri.parse(url);
            i.setData(uri);
            activity.startActivityForResult(i, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityByClass(Context context, Class c) {
        Intent intent = new Intent(context, c);
        context.startActivity(intent);
    }

    public static Bundle buildBundle(String sid, String cid, long st) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SID, sid);
        bundle.putString(KEY_CID, cid);
        bundle.putLong(KEY_ST, st);
        return bundle;
    }

    public static void startProxyActivity(Context context, String where, String state, Bundle bundle) {
        Intent intent = new Intent(context, SnsProxyActivity.class);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_WHERE, where);
        intent.putExtra(KEY_STATE, state);
        intent.putExtra(KEY_EXT, bundle);
        context.startActivity(intent);
    }
}
