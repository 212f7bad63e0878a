/*
 * Sends advertising-ID calls across Binder. Each method builds a token-stamped request and
 * transacts it through BaseProxy with a fixed code: 1 gets the ID, 2 sets opt-out and 6 reads the
 * limit-tracking flag. It then decodes one value from the reply.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends BaseProxy implements AdvertisingIdService {

    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setOptOutEnabled(boolean enabled)
            throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils.writeBoolean(newRequestParcel, enabled);
        Parcel reply = transactAndReadReply(2, newRequestParcel);
        boolean readBoolean = ParcelUtils.readBoolean(reply);
        // transactAndReadReply hands back an unrecycled reply on success, so the caller recycles
        // it after reading.
        reply.recycle();
        return readBoolean;
    }

    @Override
    public final String getId()
            throws RemoteException {
        Parcel reply = transactAndReadReply(1, newRequestParcel());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled()
            throws RemoteException {
        Parcel reply = transactAndReadReply(6, newRequestParcel());
        boolean readBoolean = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return readBoolean;
    }
}
