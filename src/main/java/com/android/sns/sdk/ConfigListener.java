/*
 * Two callbacks: onResult carries a block decision, and onDone signals completion.
 */
package com.android.sns.sdk;

public interface ConfigListener {

    void onResult(boolean isBlock);

    void onDone();
}
