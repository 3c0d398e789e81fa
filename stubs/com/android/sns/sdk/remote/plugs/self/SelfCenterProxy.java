package com.android.sns.sdk.remote.plugs.self;

import android.app.Activity;

/**
 * Stand-in for the self-center login (a sign-in service, not rebuilt): keeps what it was handed.
 */
public class SelfCenterProxy {

    public static Activity activity;

    public static String userApproval;

    public static String privacy;

    public static void login(Activity from, String approvalText, String privacyText) {
        activity = from;
        userApproval = approvalText;
        privacy = privacyText;
    }
}
