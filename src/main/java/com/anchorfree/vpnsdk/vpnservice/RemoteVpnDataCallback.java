/*
 * Binder interface that delivers a Bundle from one process to another through a single one-way
 * call, onDataReceived. Stub is the receiving side: it unpacks incoming transactions and calls its
 * own onDataReceived. Proxy is the sending side: it wraps a remote IBinder and writes the
 * interface token, a presence flag and the Bundle into a Parcel. asInterface chooses between them
 * and returns the local object when the binder lives in the same process.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteVpnDataCallback extends IInterface {

    abstract class Stub extends Binder implements RemoteVpnDataCallback {
        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it for in-process callers.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.anchorfree.vpnsdk.vpnservice.IRemoteVpnDataCallback interface,
         * generating a proxy if needed.
         */
        public static RemoteVpnDataCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // In-process callers get the local implementation directly and skip parceling; only a
            // remote binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof RemoteVpnDataCallback)) {
                return (RemoteVpnDataCallback) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;

            switch (code) {
                // Answers the framework's descriptor query without calling into the
                // implementation.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_onDataReceived: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR before any
                    // payload is read.
                    data.enforceInterface(descriptor);

                    Bundle arg0;

                    // The leading int is the null marker the Proxy writes: 0 means the caller
                    // passed null, any other value means a Bundle follows.
                    if ((0 != data.readInt())) {
                        arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }

                    this.onDataReceived(arg0);

                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements RemoteVpnDataCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDataReceived(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // receiver, and the Stub writes nothing back for this code.
                    remote.transact(Stub.TRANSACTION_onDataReceived, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The Parcel taken from Parcel.obtain goes back to the pool in finally, even
                    // if transact throws.
                    _data.recycle();
                }

            }
        }
    }

    void onDataReceived(Bundle data) throws RemoteException;

    /**
     * Must be identical on both sides, because the Stub's enforceInterface compares it with the
     * token the Proxy writes.
     */
    String DESCRIPTOR = "com.anchorfree.vpnsdk.vpnservice.IRemoteVpnDataCallback";

    int TRANSACTION_onDataReceived = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
