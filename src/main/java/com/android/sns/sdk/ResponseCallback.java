/*
 * ConfigLoader delivers its config load through it on the main looper.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.base.net.ErrorCode;

/**
 * Answers a request with its result, or with null and an ErrorCode.
 */
public interface ResponseCallback<T> {

    void onResponse(T response, ErrorCode errorCode);
}
