package com.android.sns.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.net.ProgressReport;

import java.util.List;
import java.util.Random;

public class DeeplinkHelper {

    private static final String TAG = "DeeplinkAppStrategyHandle";

    public static final String START_EVENT = "sdk2_bg_deeplink_start";//启动事件
    private static final String ACTIVE_EVENT = "sdk2_bg_deeplink_active";
    private static final String ACTIVE_FAIL_EVENT = "sdk2_bg_deeplink_active_fail";
    private static final String PASSIVE_EVENT = "sdk2_logo_deeplink_passive";

    public static void launchDeeplink(String targetPkgName, int position) {
        Activity activity = ContextManager.getInstance().getTopActivity();
        // With no top activity or an empty package name, nothing is launched or reported.
        if (TextUtils.isEmpty(targetPkgName) || null == activity) {
            return;
        }
        String metaAvid = AppInfo.getMetaData(activity.getApplicationContext(), "appID");
        String metaCpid = AppInfo.getMetaData(activity.getApplicationContext(), "companyID");
        String appVersionCode = String.valueOf(AppInfo.getVersionCode(activity));
        String appVersionName = String.valueOf(AppInfo.getVersionName(activity));
        String metaOaid = DeviceInfo.getOaid(activity.getApplicationContext());
        String metaUuid = DeviceInfo.getUuid(activity.getApplicationContext());
        String exData = buildDeeplinkNo(activity.getApplicationContext(), position, targetPkgName);

        // The host is the target package name on port 9000; these query keys must match the ones
        // read in reportPassiveDeeplink.
        String deeplink = "sns://" + targetPkgName + ":9000/logo?"
                + "appID" + "=" + metaAvid + "&" + "channelID"
                + "=" + metaCpid + "&" + "appVersionCode" + "=" + appVersionCode + "&"
                + "appVersionName" + "=" + appVersionName + "&" + "oaid"
                + "=" + metaOaid + "&" + "uuid" + "=" + metaUuid
                + "&" + "no" + "=" + exData;
        Uri uri = Uri.parse(deeplink);

        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        // Resolution is checked first so that a link no app handles is reported as a failure
        // instead of reaching startActivity.
        boolean isValid = !activities.isEmpty();
        if (isValid) {
            // When the target is this app itself, the intent stays implicit and without NEW_TASK;
            // for any other package it is pinned to that package and started in a new task.
            if (!AppContext.getInstance().getContext().getPackageName().equals(targetPkgName)) {//非自主广告启动
                intent.setPackage(targetPkgName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Started from the active activity, which can differ from the top activity used above.
            ContextManager.getInstance().getActiveActivity().startActivity(intent);
            ProgressReport.reportCustomEvent(activity.getApplicationContext(), ACTIVE_EVENT,
                    buildReportParams(metaAvid, metaCpid, appVersionName, metaOaid, metaUuid, exData));
        } else {
            ProgressReport.reportCustomEvent(activity.getApplicationContext(), ACTIVE_FAIL_EVENT,
                    buildReportParams(metaAvid, metaCpid, appVersionName, metaOaid, metaUuid, exData));
        }
    }

    private static String buildReportParams(String avid, String cpid, String versionName, String oaid,
                                            String uuid, String exData) {
        // Fields are joined as key:value pairs separated by underscores; for example, avid "a" and
        // cpid "c" begin "avid:a_cpid:c_ve:…". A null value appears as the text "null".
        return "avid" + ":" + avid + "_" + "cpid" + ":" + cpid + "_"
                + "ve" + ":" + versionName + "_" + "oaid" + ":" + oaid + "_"
                + "uuid" + ":" + uuid + "_"
                + "exdata" + ":" + exData;

    }

    /**
     * Position and the random part are zero-padded to three digits, and the random part ranges
     * from 000 to 099. Example: package "p", appID "1", companyID "2", position 7, time T and
     * random 42 give "p12007T042".
     */
    private static String buildDeeplinkNo(Context context, int position, String targetPkg) {
        Context appContext = context.getApplicationContext();
        String metaAvid = AppInfo.getMetaData(appContext, "appID");
        String metaCpid = AppInfo.getMetaData(appContext, "companyID");
        Random random = new Random();
        return targetPkg + metaAvid + metaCpid + (String.format("%03d", position))
                + System.currentTimeMillis() + String.format("%03d", random.nextInt(100));

    }

    /**
     * A null URI is ignored; missing query parameters come back null and are reported as the text
     * "null".
     */
    public static void reportPassiveDeeplink(Context context, Uri uri) {
        if (null != uri) {
            String metaAvid = uri.getQueryParameter("appID");
            String cpid = uri.getQueryParameter("channelID");
            String versionCode = uri.getQueryParameter("appVersionCode");
            String versionName = uri.getQueryParameter("appVersionName");
            String oaid = uri.getQueryParameter("oaid");
            String uuid = uri.getQueryParameter("uuid");
            String exData = uri.getQueryParameter("no");

            Context appContext = context.getApplicationContext();

            ProgressReport.reportCustomEvent(appContext, PASSIVE_EVENT,
                    buildReportParams(metaAvid, cpid, versionName, oaid, uuid, exData));

        }

    }
}
