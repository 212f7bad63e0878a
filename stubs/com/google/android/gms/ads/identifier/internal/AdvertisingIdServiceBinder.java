/* Stand-in for Play services' advertising-id service: answers IAdvertisingIdService calls (1 getId, 2 setOptOutEnabled, 6 isLimitAdTrackingEnabled) from one id per process. */
package com.google.android.gms.ads.identifier.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class AdvertisingIdServiceBinder extends Binder {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    /**
     * A new random id every process start, while the Play services id persists until the user
     * resets it.
     */
    private static final String ID = UUID.randomUUID().toString();
    private boolean optOut;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2 && code != 6) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (code == 2) {
            optOut = data.readInt() != 0;
        }
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(ID);
        } else {
            reply.writeInt(optOut ? 1 : 0);
        }
        return true;
    }
}
