/*
 * Removes the registration keyed by listenerKey from the client's registration map when run, and
 * completes with false if there is none. Features and the OooO0oo answer come from the
 * registration's OooO00o part, and they are null or false when the key is absent.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import app.tasks.internal.TaskCompletionSource;

/**
 * An API task for removing listener registrations.
 */
public final class UnregisterListenerTask extends oo00o<Boolean> {
    private final ListenerHolder.OooO00o_2<?> listenerKey;

    public UnregisterListenerTask(ListenerHolder.OooO00o_2<?> key, TaskCompletionSource<Boolean> completion) {
        super(4, completion);
        listenerKey = key;
    }

    @Override
    public final void OooO0Oo(OooOo registry, boolean success) {

    }

    @Override
    public final com.google.android.gms.common.Feature[] OooO0oO(GoogleApiManager.OooO00o_2<?> manager) {
        RegistrationMethods pair = (RegistrationMethods) manager.OooOo0O().get(listenerKey);
        if (pair == null) {
            return null;
        }
        return pair.OooO00o.OooO0O0();
    }

    @Override
    public final boolean OooO0oo(GoogleApiManager.OooO00o_2<?> client) {
        RegistrationMethods pair = (RegistrationMethods) client.OooOo0O().get(listenerKey);
        if (pair != null) {
            return pair.OooO00o.OooO0Oo();
        }
        return false;
    }

    @Override
    public final void OooO(GoogleApiManager.OooO00o_2<?> client) throws RemoteException {
        // The registration is removed before its unregister step runs. OooO0O0 receives the
        // client's OooOO0o and the completion source, and then OooO00o is called on the
        // registration part.
        RegistrationMethods pair = (RegistrationMethods) client.OooOo0O().remove(listenerKey);
        if (pair != null) {
            pair.OooO0O0.OooO00o(client.OooOO0o(), OooO00o);
            pair.OooO00o.OooO00o();
        } else {
            OooO00o.trySetResult(Boolean.FALSE);
        }
    }
}
