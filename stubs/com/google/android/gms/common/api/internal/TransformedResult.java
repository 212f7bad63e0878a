/* Stand-in for Play services' TransformedResult: runs a result transform off the caller's thread. */
package com.google.android.gms.common.api.internal;

import android.os.Handler;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultTransform;

import java.lang.ref.WeakReference;

public final class TransformedResult {
    /** The transform. */
    final ResultTransform<Result, Result> OooO00o;
    /** Receives message 0 (result) and 1 (exception). */
    final Handler OooO0oO;
    /** The client the transform belongs to. */
    final WeakReference<GoogleApiClient> OooO0o;

    TransformedResult(ResultTransform<Result, Result> transform, Handler handler, GoogleApiClient client) {
        this.OooO00o = transform;
        this.OooO0oO = handler;
        this.OooO0o = new WeakReference<>(client);
    }

    /** Releases a result the transform is done with. */
    static void access$2500(TransformedResult transformed, Result result) {
    }

    /** Cancels the transform. */
    final void OooO0Oo() {
    }
}
