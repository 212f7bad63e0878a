/*
 * Binder interface with one remote call taking an IGmsCallbacks, which must not be null, and a
 * GetServiceRequest.
 */
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

public interface IGmsServiceBroker extends IInterface {
    void o00000oO(@RecentlyNonNull IGmsCallbacks iGmsCallbacks, GetServiceRequest getServiceRequest) throws RemoteException;
}
