/* Stand-in for Play services' BasePendingResult: holds a result or failure status and the listeners waiting for it. */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    /** Set while a result transform runs on the current thread. */
    @SuppressWarnings("unchecked")
    public static final ThreadLocal<Boolean> OooOOOo = new ThreadLocalFlag();

    private final List<PendingResult.OooO00o_2> statusListeners = new ArrayList<>();
    private PendingResultListener resultListener;
    private Status failure;
    private boolean canceled;

    /** setResultListener */
    public final void OooOO0o(PendingResultListener listener) {
        resultListener = listener;
    }

    /** The client id this result belongs to, if any. */
    @Override
    public Integer OooO0o0() {
        return null;
    }

    /** Whether the result can be dropped. */
    public final boolean OooOOOO() {
        return canceled || failure != null;
    }

    /** isReady */
    public final boolean OooO0oo() {
        return failure != null;
    }

    /** cancel */
    @Override
    public void OooO0O0() {
        canceled = true;
        OooOOO(Status.OooOO0O);
    }

    /** isCanceled */
    @Override
    public final boolean OooO0OO() {
        return canceled;
    }

    /** setResultCallback; the callback is not kept */
    @Override
    public final void OooO0Oo(ResultCallback<? super R> callback) {
    }

    /** addStatusListener */
    @Override
    public final void OooO00o(PendingResult.OooO00o_2 listener) {
        if (failure != null) {
            listener.OooO00o(failure);
        } else {
            statusListeners.add(listener);
        }
    }

    /** forceFailureUnlessReady */
    public final void OooOOO(Status status) {
        if (failure != null) {
            return;
        }
        failure = status;
        for (PendingResult.OooO00o_2 listener : statusListeners) {
            listener.OooO00o(status);
        }
        statusListeners.clear();
        if (resultListener != null) {
            resultListener.onResult(this);
        }
    }
}
