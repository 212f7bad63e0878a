/*
 * Abstract receiving end of the IGmsCallbacks binder. Subclasses supply the three callback
 * methods, and dispatchTransact unpacks each incoming transaction's arguments before calling the
 * matching one.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.binder.BinderStub;
import app.ipc.binder.ParcelUtils;

/**
 * Binder stub under the IGmsCallbacks descriptor that decodes three transaction codes into the
 * IGmsCallbacks methods.
 */
public abstract class GmsCallbacksStub extends BinderStub implements IGmsCallbacks {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Arguments are read in the order the sender wrote them: an int first, then a strong
        // binder for codes 1 and 3, then a Bundle or ConnectionInfo parcelable. Reading them out
        // of order would misparse the rest of the parcel.
        switch (code) {
            case 1:
                int id = data.readInt();
                IBinder binder = data.readStrongBinder();
                Bundle extras = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                o000oo00(id, binder, extras);
                break;
            case 2:
                int id2 = data.readInt();
                Bundle extras2 = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                o0000oOo(id2, extras2);
                break;
            case 3:
                int id3 = data.readInt();
                IBinder binder2 = data.readStrongBinder();
                ConnectionInfo request = ParcelUtils.readParcelable(data, ConnectionInfo.CREATOR);
                o00O0o(id3, binder2, request);
                break;
            default:
                // An unknown code returns false without writing a reply.
                return false;
        }
        // Reached only after the callback returns normally; an exception thrown by the callback
        // propagates out of dispatchTransact instead.
        reply.writeNoException();
        return true;
    }
}
