/*
 * Trampoline activity that passes the intent's data to DeeplinkHelper, then starts the game
 * through ActivityLauncher.
 */
package com.android.sns.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.android.sns.sdk.ActivityLauncher;
import com.android.sns.sdk.DeeplinkHelper;

/**
 * The launcher, also opened by the sns:// deeplinks: reports the link, then starts the game.
 */
public class SnsProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData is null on a plain launcher start with no link.
        DeeplinkHelper.reportPassiveDeeplink(this, getIntent().getData());
        ActivityLauncher.startUnityActivity(this);
        // Finishing keeps this proxy out of the back stack.
        finish();
    }
}
