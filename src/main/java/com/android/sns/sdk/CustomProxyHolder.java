/*
 * Maps an ad network to its native ad and init adapter classes.
 */
package com.android.sns.sdk;

/**
 * Names an ad network's adapter classes; see AdapterFactory.
 */
public interface CustomProxyHolder {

    Class<?> getCustomNativeProxyClass();

    Class<?> getCustomInitProxyClass();
}
