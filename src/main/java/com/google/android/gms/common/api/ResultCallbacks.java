/*
 * Abstract ResultCallback that adds two more abstract methods, one for a result of type R and one
 * for a Status.
 */
package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {
    public abstract void OooO0OO(@RecentlyNonNull R result);

    public abstract void OooO0O0(@RecentlyNonNull Status status);
}
