/*
 * Sends two byte counters, received then transmitted, to a listener in another process over
 * Binder. A sender gets a Proxy through Stub.asInterface and calls onTraffic. Proxy writes the
 * token and both longs and sends them one-way. Stub.onTransact checks the token, reads the longs
 * back in the same order, and calls the subclass's onTraffic.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with one one-way call that reports the traffic counters to a client; Stub is
 * the receiving side and Proxy the sending side.
 */
public interface RemoteTrafficListener extends IInterface {

    abstract class Stub extends Binder implements RemoteTrafficListener {
        public Stub() {
            // Lets asInterface hand this object back directly to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a RemoteTrafficListener interface, generating a proxy if
         * needed.
         */
        public static RemoteTrafficListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof RemoteTrafficListener)) {
                return (RemoteTrafficListener) iin;
            }

            // A binder with no matching local object is wrapped, so every call then goes through
            // transact.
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

                case TRANSACTION_onTraffic: {
                    // This must run before the reads, because it consumes the token and leaves the
                    // position at the first long.
                    data.enforceInterface(descriptor);

                    // Received bytes come first: if Proxy writes 100 and then 40, arg0 is 100 and
                    // arg1 is 40.
                    long arg0 = data.readLong();
                    long arg1 = data.readLong();

                    this.onTraffic(arg0, arg1);

                    return true;
                }

                default:
                    // Any code other than these two goes to Binder's own handler.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements RemoteTrafficListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onTraffic(long bytesRx, long bytesTx) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Both sides must keep this order: received first, then transmitted.
                    _data.writeLong(bytesRx);
                    _data.writeLong(bytesTx);

                    // FLAG_ONEWAY means there is no reply parcel and no wait for the listener to
                    // finish.
                    remote.transact(Stub.TRANSACTION_onTraffic, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void onTraffic(long bytesRx, long bytesTx) throws RemoteException;

    String DESCRIPTOR = "com.anchorfree.vpnsdk.vpnservice.IRemoteTrafficListener";

    int TRANSACTION_onTraffic = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
