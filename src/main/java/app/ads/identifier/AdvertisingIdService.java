package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    /**
     * Returns the advertising ID as a string.
     *
     * @throws RemoteException for Binder errors.
     */
    String getId() throws RemoteException;

    /**
     * Uses transaction code 6 in the proxy.
     */
    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean setOptOutEnabled(boolean enabled) throws RemoteException;
}
