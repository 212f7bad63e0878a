package app.remote.ucr;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with one one-way call through which the UCR service hands the completed event
 * bundle back to the client; Stub is the receiving side and Proxy the sending side.
 */
public interface UcrRemoteCallback extends IInterface {

    abstract class Stub extends Binder implements UcrRemoteCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Casts an IBinder object into a UcrRemoteCallback, generating a proxy if needed.
         */
        public static UcrRemoteCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // In the same process the local object is returned, so calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof UcrRemoteCallback)) {
                return (UcrRemoteCallback) iin;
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

                case TRANSACTION_deliver: {
                    data.enforceInterface(descriptor);

                    Bundle arg0;

                    // The leading int is the null marker written by Proxy, with 0 meaning no
                    // Bundle.
                    if ((0 != data.readInt())) {
                        arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }

                    this.deliver(arg0);

                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements UcrRemoteCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void deliver(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // FLAG_ONEWAY: the service does not wait for the client's callback.
                    remote.transact(Stub.TRANSACTION_deliver, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void deliver(Bundle bundle) throws RemoteException;

    /**
     * Both processes must use the same value, or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "app.remote.ucr.UcrRemoteCallback";

    int TRANSACTION_deliver = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
