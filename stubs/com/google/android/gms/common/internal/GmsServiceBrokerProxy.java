/* Stand-in for Play services' IGmsServiceBroker proxy: sends a GetServiceRequest with the callbacks binder. */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.binder.ParcelUtils;
import app.ipc.binder.RemoteProxy;

final class GmsServiceBrokerProxy extends RemoteProxy implements IGmsServiceBroker {
    /** getService; no stub in this code dispatches it. */
    private static final int GET_SERVICE = 1;

    GmsServiceBrokerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.IGmsServiceBroker");
    }

    @Override
    public void o00000oO(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
        Parcel data = obtainParcelWithDescriptor();
        data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
        ParcelUtils.writeParcelable(data, request);
        transactAndRead(GET_SERVICE, data).recycle();
    }
}
