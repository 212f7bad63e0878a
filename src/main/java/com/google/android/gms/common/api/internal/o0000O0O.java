/*
 * Handles state-machine messages on the given looper: what 1 runs a queued o0000O0 action against
 * the manager, and what 2 rethrows a posted RuntimeException.
 */
package com.google.android.gms.common.api.internal;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class o0000O0O extends app.ipc.binder.LooperHandler
{
    private final GoogleApiClientStateMachine OooO00o;
    
    o0000O0O(final GoogleApiClientStateMachine manager, final Looper looper) {
        super(looper);
        this.OooO00o = manager;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            default: {
                final int what = message.what;
                // Capacity 31 fits the 20-character prefix plus any int, whose longest text is 11
                // characters.
                final StringBuilder sb = new StringBuilder(31);
                sb.append("Unknown message id: ");
                sb.append(what);
                Log.w("GACStateManager", sb.toString());
                return;
            }
            case 2: {
                // Throwing here raises the posted exception on the looper's thread rather than the
                // sender's.
                throw (RuntimeException)message.obj;
            }
            // The action checks the manager's state under its lock, so a stale action does
            // nothing.
            case 1: {
                ((o0000O0)message.obj).OooO0O0(this.OooO00o);
            }
        }
    }
}
