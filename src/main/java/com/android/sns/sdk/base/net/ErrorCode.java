package com.android.sns.sdk.base.net;

/**
 * Why a config load brought back no response.
 */
public enum ErrorCode {
    // The server could not be reached
    NETWORK_ERROR,
    // No kept response, or one that does not parse
    DATA_ERROR
}
