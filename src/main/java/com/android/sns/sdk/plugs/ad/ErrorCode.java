/*
 * Has a single value, so every failure it names is INVALID_PLACEMENT.
 */
package com.android.sns.sdk.plugs.ad;

/**
 * Why an ad source failed to load.
 */
public enum ErrorCode {
    INVALID_PLACEMENT
}
