package com.android.sns.sdk;

/**
 * A channel's meta information; it holds no members yet.
 */
public class ChannelMeta {
}
