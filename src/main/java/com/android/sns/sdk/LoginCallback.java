/*
 * Single-shot answer to channelLogin; UserLoginActivity closes on it whatever the result.
 */
package com.android.sns.sdk;

/**
 * The channel answers one login with it.
 */
public interface LoginCallback {

    void onResult(boolean success);
}
