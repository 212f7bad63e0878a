/*
 * Delivers a single text message from one process to a listener in another over Binder. The sender
 * wraps the listener's IBinder with Stub.asInterface and calls onMessage. Proxy writes the
 * interface token and the string, then sends them one-way. For calls from another process, the
 * receiving Stub checks the token in onTransact, reads the string back, and calls the subclass's
 * onMessage on a binder thread.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with one one-way call that hands a server message received inside the tunnel
 * to a client; Stub is the receiving side and Proxy the sending side.
 */
public interface RemoteServerMessageListener extends IInterface {

    abstract class Stub extends Binder implements RemoteServerMessageListener {
        public Stub() {
            // Attaching the descriptor lets queryLocalInterface return this object to callers in
            // its own process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a RemoteServerMessageListener interface, generating a proxy
         * if needed.
         */
        public static RemoteServerMessageListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // On a local hit, calls go straight to the object and no parcels are used.
            if (iin != null && (iin instanceof RemoteServerMessageListener)) {
                return (RemoteServerMessageListener) iin;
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
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_onMessage: {
                    data.enforceInterface(descriptor);

                    // The string is read after the token, in the order Proxy wrote it; a null
                    // message written by Proxy arrives here as null.
                    String arg0 = data.readString();

                    this.onMessage(arg0);

                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements RemoteServerMessageListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(String message) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);

                    // This call is one-way, so the caller does not wait for onMessage to run, and
                    // a failure inside it is not reported back.
                    remote.transact(Stub.TRANSACTION_onMessage, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even if transact throws.
                    _data.recycle();
                }
            }
        }
    }

    void onMessage(String message) throws RemoteException;

    String DESCRIPTOR = "com.anchorfree.vpnsdk.vpnservice.IRemoteServerMessageListener";

    int TRANSACTION_onMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
