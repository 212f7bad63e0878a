/*
 * Client-side proxy for ISignInButtonCreator. o000OoOO marshals an ObjectWrapper and a
 * SignInButtonConfig, sends transaction 2 over the wrapped binder and returns the reply's binder
 * as an ObjectWrapper.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.wrapper.ObjectWrapper;

public final class SignInButtonCreatorProxy extends app.ipc.binder.RemoteProxy implements ISignInButtonCreator {
    SignInButtonCreatorProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    @Override
    public final ObjectWrapper o000OoOO(ObjectWrapper connection, SignInButtonConfig request) throws RemoteException {
        // The parcel starts with the descriptor given to the constructor. The arguments follow in
        // the order the receiver reads them: the interface first, then the config.
        Parcel data = obtainParcelWithDescriptor();
        app.ipc.binder.ParcelUtils.writeInterface(data, connection);
        app.ipc.binder.ParcelUtils.writeParcelable(data, request);
        Parcel reply = transactAndRead(2, data);
        ObjectWrapper objWrap = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read out; a RemoteException from
        // transactAndRead leaves the method before this line.
        reply.recycle();
        return objWrap;
    }
}
