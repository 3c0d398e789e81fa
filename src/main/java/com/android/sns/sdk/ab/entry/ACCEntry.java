/*
 * Immutable holder for the ukl value from the response's acc object.
 */
package com.android.sns.sdk.ab.entry;

public class ACCEntry {

    private final String ukl;

    public ACCEntry(String ukl) {
        this.ukl = ukl;
    }

    public String getUkl() {
        return ukl;
    }
}
