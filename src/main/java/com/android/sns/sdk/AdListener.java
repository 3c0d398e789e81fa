/*
 * Callbacks for one ad's life: request done or failed, shown, clicked, closed, and audio mute
 * state.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.plugs.ad.ErrorCode;

/**
 * 广告事件回调
 */
public interface AdListener {

    void onAdClosed();

    void onAdShown();

    void onRequestFailed(ErrorCode errorCode, String msg);

    void onAdClicked();

    void onAudioState(boolean muted);

    void onRequestDone(String reqCode, String msg);
}
