/*
 * Watches a pending result and a binder. When either the result completes or the binder dies, it
 * hands the result's OooO0o0 value to the callback object and unlinks itself from the binder's
 * death notifications. All three references are weak, so the recipient keeps none of them alive
 * and skips any that have been collected.
 */
package com.google.android.gms.common.api.internal;

import android.os.IBinder;

import com.google.android.gms.common.api.Oooo0;
import com.google.android.gms.common.api.PendingResult;

import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

final class BinderDeathRecipient implements IBinder.DeathRecipient, PendingResultListener {
    /** Notified when the result completes or the binder dies. */
    private final WeakReference<Oooo0> clientRef;
    /** The result to watch for. */
    private final WeakReference<BasePendingResult<?>> resultRef;
    /** The live binder. */
    private final WeakReference<IBinder> binderRef;


    private BinderDeathRecipient(BasePendingResult<?> pendingResult,
            Oooo0 clientCallbacks, IBinder binder) {
        clientRef = new WeakReference<>(clientCallbacks);
        resultRef = new WeakReference<>(pendingResult);
        binderRef = new WeakReference<>(binder);
    }

    @Override
    public final void onResult(BasePendingResult<?> pendingResult) {
        notifyAndUnlink();
    }

    @Override
    public final void binderDied() {
        notifyAndUnlink();
    }

    private final void notifyAndUnlink() {
        PendingResult<?> pendingResult = resultRef.get();
        Oooo0 client = clientRef.get();
        // The callback is skipped if either the callback object or the result has been collected.
        if (client != null && pendingResult != null) {
            client.OooO00o(pendingResult.OooO0o0());
        }

        IBinder binder = binderRef.get();
        if (binder != null) {
            try {
                // unlinkToDeath throws NoSuchElementException when this recipient was never
                // linked. That exception is swallowed, so both the result path and the death path
                // can call here.
                binder.unlinkToDeath(this, 0);
            } catch (NoSuchElementException e) {
                // The recipient was not linked.
            }
        }
    }

    BinderDeathRecipient(BasePendingResult pendingResult, Oooo0 clientCallbacks, IBinder binder, oOO00O marker) {
        this(pendingResult, clientCallbacks, binder);
    }
}
