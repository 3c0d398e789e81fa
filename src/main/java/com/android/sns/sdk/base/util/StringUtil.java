/*
 * True only for a non-null string of length at least one; whitespace counts as content.
 */
package com.android.sns.sdk.base.util;

public final class StringUtil {

    public static boolean isNotEmptyString(String str) {
        return str != null && !str.isEmpty();
    }
}
