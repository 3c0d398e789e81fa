package com.android.sns.sdk.ab.entry;

/**
 * Handed to the ad adapters; no member is read yet.
 */
public class BtnLocEntry {
}
