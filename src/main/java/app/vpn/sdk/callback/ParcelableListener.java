package app.vpn.sdk.callback;

import android.os.Parcelable;

/**
 * Names the class of the Parcelables a listener wants; RemoteVpnClient hands it only instances of
 * that class.
 */
public interface ParcelableListener<T extends Parcelable> {

    Class<T> getParcelableClass();
}
