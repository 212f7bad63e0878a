/*
 * Clients get a RemoteService from Stub.asInterface. Across processes this is a Proxy, which
 * writes the interface token and arguments into a Parcel, transacts with the call's code and reads
 * the reply for an exception. On the service side, Stub.onTransact checks the token, reads the
 * arguments in the order Proxy wrote them and calls the method that a subclass implements. The
 * transaction codes and the argument order are shared by both sides, so they must change together.
 */
package app.service.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.remote.ucr.UcrRemoteCallback;

/**
 * Binder interface of the UCR service: trackers register their config, send events, and are
 * removed. Stub is the service side and Proxy the client side. Each call waits for the service to
 * accept it; a RuntimeException thrown by the service comes back through the reply.
 */
public interface RemoteService extends IInterface {

    abstract class Stub extends Binder implements RemoteService {
        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface, called in the same
            // process, find it through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Casts an IBinder object into a RemoteService, generating a proxy if needed.
         */
        public static RemoteService asInterface(IBinder obj) {
            // A null binder gives a null service, so callers must check the result.
            if (obj == null) {
                return null;
            }

            // In the same process the local object is returned, so calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof RemoteService)) {
                return (RemoteService) iin;
            }

            // Any other binder, including a local one that is not a RemoteService, is wrapped so
            // that every call is parceled.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;

            // Each case reads fields in exactly the order the matching Proxy method wrote them;
            // one field out of place would misread every field after it.
            switch (code) {
                // This answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_registerTransport: {
                    // Throws SecurityException when the token that Proxy wrote differs from
                    // DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    this.registerTransport(arg0, arg1);
                    // Proxy's readException reads this marker back to learn that the call
                    // succeeded.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_sendBundle: {
                    data.enforceInterface(descriptor);
                    String arg0 = data.readString();
                    Bundle arg1;
                    // The leading int is the null marker written by Proxy, with 0 meaning no
                    // Bundle.
                    if ((0 != data.readInt())) {
                        arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg1 = null;
                    }
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    int arg4 = data.readInt();
                    // The callback travels as a binder and is turned back into a UcrRemoteCallback
                    // through its Stub.
                    UcrRemoteCallback arg5 = UcrRemoteCallback.Stub.asInterface(data.readStrongBinder());
                    this.sendBundle(arg0, arg1, arg2, arg3, arg4, arg5);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_removeTransport: {
                    data.enforceInterface(descriptor);
                    String arg0 = data.readString();
                    this.removeTransport(arg0);
                    reply.writeNoException();
                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Holds the remote binder; each method fills a request Parcel, transacts and rethrows
         * whatever exception the service reported.
         */
        private static class Proxy implements RemoteService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerTransport(String name, String config) throws RemoteException {
                // Parcels come from a pool, so both are recycled in finally even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(config);
                    // Flags 0 make a two-way call, which blocks until the service's onTransact has
                    // filled the reply.
                    remote.transact(Stub.TRANSACTION_registerTransport, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendBundle(String event, Bundle data, String tag, String trackerName, int flags,
                                   UcrRemoteCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(event);
                    // For example, a null data gives token, event, 0, tag, trackerName, flags,
                    // binder; a Bundle adds its contents after a 1.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(tag);
                    _data.writeString(trackerName);
                    _data.writeInt(flags);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_sendBundle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeTransport(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    remote.transact(Stub.TRANSACTION_removeTransport, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * config is the JSON of a com.anchorfree.ucr.Config.
     */
    void registerTransport(String name, String config) throws RemoteException;

    void sendBundle(String event, Bundle data, String tag, String trackerName, int flags,
                    UcrRemoteCallback callback) throws RemoteException;

    void removeTransport(String name) throws RemoteException;

    /**
     * Both processes must use the same value, or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "app.service.aidl.RemoteService";

    /**
     * Offsets from FIRST_CALL_TRANSACTION keep clear of framework codes; sendBundle, for instance,
     * is FIRST_CALL_TRANSACTION + 1 on both sides.
     */
    int TRANSACTION_registerTransport = (IBinder.FIRST_CALL_TRANSACTION + 0);
    int TRANSACTION_sendBundle = (IBinder.FIRST_CALL_TRANSACTION + 1);
    int TRANSACTION_removeTransport = (IBinder.FIRST_CALL_TRANSACTION + 2);
}
