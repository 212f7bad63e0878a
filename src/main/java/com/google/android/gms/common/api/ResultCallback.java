/*
 * Callback whose single method receives a non-null Result of type R.
 */
package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

public interface ResultCallback<R extends Result> {
    void OooO00o(@RecentlyNonNull R result);
}
