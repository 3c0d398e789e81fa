/*
 * Adds no methods to BaseListener; it only gives config events a distinct type.
 */
package com.android.sns.sdk;

public interface ConfigEventListener extends BaseListener {
}
