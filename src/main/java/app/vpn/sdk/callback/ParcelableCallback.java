package app.vpn.sdk.callback;

import android.os.Parcelable;

/**
 * Receives a Parcelable sent by the VPN service. A ParcelableListener registered with
 * RemoteVpnClient must implement this too.
 */
public interface ParcelableCallback {

    void onParcelable(Parcelable parcelable);
}
