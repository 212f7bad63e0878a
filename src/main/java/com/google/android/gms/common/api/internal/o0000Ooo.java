/*
 * Handles GoogleApiClientImpl messages on the given looper: what 1 calls the client's OooOOOO,
 * what 2 calls its OooOO0O, and any other code is logged and dropped.
 */
package com.google.android.gms.common.api.internal;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class o0000Ooo extends app.ipc.binder.LooperHandler
{
    private final GoogleApiClientImpl OooO00o;
    
    o0000Ooo(final GoogleApiClientImpl client, final Looper looper) {
        super(looper);
        this.OooO00o = client;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        // Only the what code is read; the message object is ignored.
        switch (message.what) {
            default: {
                final int what = message.what;
                // Capacity 31 fits the 20-character prefix plus the longest int text, 11
                // characters.
                final StringBuilder sb = new StringBuilder(31);
                sb.append("Unknown message id: ");
                sb.append(what);
                Log.w("GoogleApiClientImpl", sb.toString());
                return;
            }
            case 2: {
                this.OooO00o.OooOO0O();
                return;
            }
            case 1: {
                this.OooO00o.OooOOOO();
            }
        }
    }
}
