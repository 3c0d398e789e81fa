/*
 * Receives the login plugin's verdict once the channel's login finishes.
 */
package com.android.sns.sdk;

/**
 * Hears the channel's login result; isBlock tells whether the game must be blocked.
 */
public interface LoginListener {

    void onLoginResult(boolean isBlock);
}
