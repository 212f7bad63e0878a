/*
 * Carries one-way listener calls across processes. Proxy writes a parcel as the interface token,
 * then an int marker, then the argument's own fields, and sends it under one of the two
 * transaction codes. Stub.onTransact reads the parcel back in that same order and hands the
 * argument to the subclass's onStateChanged or onSessionChanged. Both sides share DESCRIPTOR and
 * the codes, and no reply parcel is passed, so nothing is returned.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the service reports state changes and session errors to a
 * client; Stub is the receiving side and Proxy the sending side. Both calls are one-way.
 */
public interface RemoteVpnStateListener extends IInterface {

    abstract class Stub extends Binder implements RemoteVpnStateListener {
        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process finds it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a RemoteVpnStateListener interface, generating a proxy if
         * needed.
         */
        public static RemoteVpnStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // Within one process this yields the Stub itself, so calls go to it directly without
            // parceling; otherwise the binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof RemoteVpnStateListener)) {
                return (RemoteVpnStateListener) iin;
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
                case INTERFACE_TRANSACTION: {
                    // Answers the binder's descriptor query with DESCRIPTOR.
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_onStateChanged: {
                    // Checks the interface token that Proxy wrote first, so a parcel for another
                    // interface is rejected before any argument is read.
                    data.enforceInterface(descriptor);

                    // The leading int is the null marker written by Proxy, with 0 meaning null.
                    VpnState arg0;
                    if ((0 != data.readInt())) {
                        arg0 = VpnState.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }

                    this.onStateChanged(arg0);

                    return true;
                }

                case TRANSACTION_onSessionChanged: {
                    data.enforceInterface(descriptor);

                    SerializableWrapper arg0;
                    if ((0 != data.readInt())) {
                        arg0 = SerializableWrapper.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }

                    this.onSessionChanged(arg0);

                    return true;
                }

                default:
                    // Codes other than these two are left to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements RemoteVpnStateListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the proxy, so passing this listener on hands over
                // the underlying binder.
                return remote;
            }

            @Override
            public void onStateChanged(VpnState state) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if (state != null) {
                        _data.writeInt(1);
                        // The marker 1 tells the Stub to read a VpnState, so writeToParcel must
                        // write exactly what VpnState.CREATOR reads.
                        state.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // FLAG_ONEWAY: returns without waiting for the receiver.
                    remote.transact(Stub.TRANSACTION_onStateChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to its pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void onSessionChanged(SerializableWrapper error) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if (error != null) {
                        _data.writeInt(1);
                        // Same contract as onStateChanged: SerializableWrapper.CREATOR must read
                        // back what is written here.
                        error.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    remote.transact(Stub.TRANSACTION_onSessionChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void onStateChanged(VpnState state) throws RemoteException;

    /**
     * Carries the error that ended or interrupted the session.
     */
    void onSessionChanged(SerializableWrapper error) throws RemoteException;

    /**
     * Written by Proxy and enforced by Stub, so both ends must use this exact string.
     */
    String DESCRIPTOR = "com.anchorfree.vpnsdk.vpnservice.IRemoteVpnStateListener";

    /**
     * Proxy sends and Stub switches on these values, so the two ends must agree on them:
     * onStateChanged is FIRST_CALL_TRANSACTION and onSessionChanged the code after it.
     */
    int TRANSACTION_onStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);
    int TRANSACTION_onSessionChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
