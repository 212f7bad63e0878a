/*
 * Base for calls whose outcome completes a TaskCompletionSource. OooO0OO runs the subclass's OooO
 * against the client and turns any failure into an exception on the task.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.tasks.internal.TaskCompletionSource;

abstract class oo00o<T> extends o000OO00 {
    protected final TaskCompletionSource<T> OooO00o;

    public oo00o(int i, TaskCompletionSource<T> taskCompletionSource) {
        super(i);
        this.OooO00o = taskCompletionSource;
    }

    @Override
    public void OooO0O0(Status status) {
        this.OooO00o.trySetException(new com.google.android.gms.common.api.ApiException(status));
    }

    @Override
    public final void OooO0OO(GoogleApiManager.OooO00o_2<?> apiManagerClient) throws DeadObjectException {
        try {
            OooO(apiManagerClient);
        } catch (DeadObjectException e) {
            OooO0O0(o00000OO.OooO00o(e));
            throw e;
        } catch (RemoteException e2) {
            OooO0O0(o00000OO.OooO00o(e2));
        } catch (RuntimeException e3) {
            OooO0o0(e3);
        }
    }

    protected abstract void OooO(GoogleApiManager.OooO00o_2<?> apiManagerClient) throws RemoteException;

    @Override
    public void OooO0o0(RuntimeException runtimeException) {
        this.OooO00o.trySetException(runtimeException);
    }
}
