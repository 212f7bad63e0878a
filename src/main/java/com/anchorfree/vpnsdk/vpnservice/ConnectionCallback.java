/*
 * Carries the outcome of one remote call back across a process boundary. A sender wraps the peer's
 * IBinder with Stub.asInterface and calls onComplete or onResult. Proxy writes the interface token
 * and any argument into a pooled Parcel and sends it one-way, so no reply is read. On the
 * receiving side, Stub.onTransact checks the token, reads the argument back in the same order, and
 * calls the subclass's method. Both processes must share DESCRIPTOR and the transaction codes.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the service completes one remote call: onComplete on success,
 * onResult with the wrapped error on failure. Stub is the receiving side and Proxy the sending
 * side; both calls are one-way.
 */
public interface ConnectionCallback extends IInterface {

    abstract class Stub extends Binder implements ConnectionCallback {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when caller and
            // receiver share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a ConnectionCallback interface, generating a proxy if needed.
         */
        public static ConnectionCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A non-null result means the binder is a Stub in this process, so it is used directly
            // and nothing is parceled.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof ConnectionCallback)) {
                return (ConnectionCallback) iin;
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

                case TRANSACTION_onComplete: {
                    // enforceInterface consumes the token Proxy wrote first and throws if it names
                    // another interface, leaving the read position at the argument.
                    data.enforceInterface(descriptor);

                    this.onComplete();

                    return true;
                }

                case TRANSACTION_onResult: {
                    data.enforceInterface(descriptor);

                    // The leading int is the null marker written by Proxy, with 0 meaning null.
                    SerializableWrapper arg0;
                    if ((0 != data.readInt())) {
                        arg0 = SerializableWrapper.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }

                    this.onResult(arg0);

                    return true;
                }

                default:
                    // Codes not handled here go to Binder, which handles its built-in transactions
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ConnectionCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    // With FLAG_ONEWAY, transact returns without waiting for the receiver, the
                    // reply is null, and an exception inside onComplete is not reported back here.
                    remote.transact(Stub.TRANSACTION_onComplete, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onResult(SerializableWrapper error) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if (error != null) {
                        // For a non-null error the marker 1 comes before the wrapper's own fields;
                        // a null error sends only the marker, and the Stub then passes null to
                        // onResult.
                        _data.writeInt(1);
                        error.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    remote.transact(Stub.TRANSACTION_onResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void onComplete() throws RemoteException;

    void onResult(SerializableWrapper error) throws RemoteException;

    String DESCRIPTOR = "com.anchorfree.vpnsdk.vpnservice.IConnectionCallback";

    int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 0);
    int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
