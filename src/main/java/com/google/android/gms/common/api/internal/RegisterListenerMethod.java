/*
 * Abstract registration step: subclasses supply OooO00o, a Feature array, and OooO0OO, which acts
 * on a client with a Void task source.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public abstract class RegisterListenerMethod<A extends com.google.android.gms.common.api.Api.OooO0O0_2, L> {
    public abstract void OooO00o();

    public abstract com.google.android.gms.common.Feature[] OooO0O0();

    protected abstract void OooO0OO(A client, app.tasks.internal.TaskCompletionSource<Void> taskSource) throws RemoteException;

    public final boolean OooO0Oo() {
        throw null;
    }
}
