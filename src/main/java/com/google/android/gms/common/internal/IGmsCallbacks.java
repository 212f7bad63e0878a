package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

/**
 * Callback interface served by GmsCallbacksStub: code 1 calls o000oo00, code 2 calls o0000oOo, and code 3
 * calls o00O0o.
 */
public interface IGmsCallbacks extends IInterface {
    void o0000oOo(int statusCode, @RecentlyNonNull Bundle bundle) throws RemoteException;

    void o000oo00(int statusCode, @RecentlyNonNull IBinder binder, @RecentlyNonNull Bundle bundle) throws RemoteException;

    void o00O0o(int statusCode, IBinder binder, ConnectionInfo request) throws RemoteException;
}
