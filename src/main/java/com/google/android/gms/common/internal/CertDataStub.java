/*
 * Receives binder transactions for the ICertData interface and hands them to zzd and zze. Code 1
 * writes the object from zzd into the reply as an interface, code 2 writes the int from zze, and
 * any other code returns false.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.wrapper.ObjectWrapper;
import app.ipc.binder.BinderStub;
import app.ipc.binder.ParcelUtils;

public abstract class CertDataStub extends BinderStub implements ICertData {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each handled branch writes the no-exception marker before the result, so the caller
        // reads the status first.
        if (code == 1) {
            ObjectWrapper wrapper = zzd();
            reply.writeNoException();
            ParcelUtils.writeInterface(reply, wrapper);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            int value = zze();
            reply.writeNoException();
            reply.writeInt(value);
            return true;
        }
    }

}
