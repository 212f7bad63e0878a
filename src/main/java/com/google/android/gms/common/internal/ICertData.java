/*
 * Binder interface whose two remote calls return an ObjectWrapper and an int.
 */
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.wrapper.ObjectWrapper;

public interface ICertData extends IInterface {
    ObjectWrapper zzd() throws RemoteException;

    int zze() throws RemoteException;
}
