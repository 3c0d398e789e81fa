/*
 * AdvertManager registers itself here so that it can retry an adapter's preload after
 * onLoadFailed.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.plugs.ad.ErrorCode;

/**
 * Hears whether an adapter's load succeeded, before its AdListener does.
 */
public interface AdapterListener {

    void onLoadSuccess(BaseCustomAdapter adapter, String reqCode, String msg);

    void onLoadFailed(BaseCustomAdapter adapter, ErrorCode errorCode, String msg);
}
