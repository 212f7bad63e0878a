/*
 * Contract for objects that expose a Status, which the accessor marks as non-null.
 */
package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

public interface Result {
    @RecentlyNonNull
    Status OooO();
}
