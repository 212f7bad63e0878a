/*
 * Holds a ConnectingClientState weakly. On onCheckAuth, it queues an o000OOo built from itself,
 * the state and the response through the state's OooO00o.OooO0Oo. It does nothing once the state
 * has been collected.
 */
package com.google.android.gms.common.api.internal;

import java.lang.ref.WeakReference;

import signin.internal.callback.SignInCallbacksAdapter;
import signin.internal.callback.SignInResponse2;

final class WeakDispatchCallback extends SignInCallbacksAdapter {
    private final WeakReference<ConnectingClientState> managerRef;

    WeakDispatchCallback(ConnectingClientState manager) {
        managerRef = new WeakReference<>(manager);
    }

    @Override
    public final void onCheckAuth(SignInResponse2 response) {
        ConnectingClientState manager = managerRef.get();
        if (manager == null) return;
        manager.OooO00o.OooO0Oo(new o000OOo(this, manager, manager, response));
    }
}
