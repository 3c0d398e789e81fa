/*
 * Declares an empty public interface that has no methods to implement.
 */
package com.android.sns.sdk;

public interface AdapterMarker {
}
