package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

/**
 * Callback that receives one non-null result of type R.
 */
public interface OooOOO<R extends OooOOO0> {
    void OooO00o(@RecentlyNonNull R result);
}
