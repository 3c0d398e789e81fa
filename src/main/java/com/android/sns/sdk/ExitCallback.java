/*
 * Base listener whose onConfirm does nothing; callers override it to act on the confirmation.
 */
package com.android.sns.sdk;

/**
 * Hears that the player confirmed the exit dialog.
 */
public class ExitCallback {

    public void onConfirm() {
    }
}
