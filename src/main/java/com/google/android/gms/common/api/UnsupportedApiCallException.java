/*
 * Unchecked exception that holds a Feature and reports it in its message as "Missing " followed by
 * the feature's string form.
 */
package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.Feature;

public final class UnsupportedApiCallException extends UnsupportedOperationException {
    private final Feature OooO0OO;

    public UnsupportedApiCallException(@RecentlyNonNull Feature feature) {
        this.OooO0OO = feature;
    }

    @Override
    @RecentlyNonNull
    public final String getMessage() {
        String valueOf = String.valueOf(this.OooO0OO);
        // Capacity is the text length plus 8, the length of "Missing "; for example, a
        // 10-character feature string gives 18. A null feature becomes "null" through
        // String.valueOf.
        return new StringBuilder((String.valueOf(valueOf).length() + 8)).append("Missing ").append(valueOf).toString();
    }
}
