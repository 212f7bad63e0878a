/*
 * Runs a TransformedResult's OooO00o transform on one result and posts the outcome to its handler
 * OooO0oO. Success sends message 0 with the transformed value; a RuntimeException sends message 1
 * with the exception.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApiClient;

final class o00O000o implements Runnable {
    private final com.google.android.gms.common.api.Result OooO0OO;
    private final TransformedResult OooO0Oo;

    o00O000o(TransformedResult dispatcher, com.google.android.gms.common.api.Result key) {
        this.OooO0Oo = dispatcher;
        this.OooO0OO = key;
    }

    @Override
    public final void run() {
        try {
            // The flag is set only while the transform runs; the finally block resets it, so a
            // throwing transform cannot leave it set.
            BasePendingResult.OooOOOo.set(Boolean.TRUE);
            this.OooO0Oo.OooO0oO.sendMessage(this.OooO0Oo.OooO0oO.obtainMessage(0, this.OooO0Oo.OooO00o.OooO0O0(this.OooO0OO)));
        } catch (RuntimeException e) {
            this.OooO0Oo.OooO0oO.sendMessage(this.OooO0Oo.OooO0oO.obtainMessage(1, e));
        } finally {
            BasePendingResult.OooOOOo.set(Boolean.FALSE);
            // Cleanup runs whether the transform succeeded or threw.
            TransformedResult.access$2500(this.OooO0Oo, this.OooO0OO);
            // The client reference may already be cleared, so OooO is called only when get() still
            // returns one.
            GoogleApiClient googleApiClient = (GoogleApiClient) this.OooO0Oo.OooO0o.get();
            if (googleApiClient != null) {
                googleApiClient.OooO(this.OooO0Oo);
            }
        }
    }
}
