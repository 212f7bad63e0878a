/*
 * Abstract unregistration step whose one method acts on a client with a Boolean task source.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public abstract class UnregisterListenerMethod<A extends com.google.android.gms.common.api.Api.OooO0O0_2, L> {
    protected abstract void OooO00o(A client, app.tasks.internal.TaskCompletionSource<Boolean> taskSource) throws RemoteException;
}
