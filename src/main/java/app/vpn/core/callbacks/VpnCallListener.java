package app.vpn.core.callbacks;

import android.os.Parcelable;

/**
 * Receives the Parcelables that the VPN service sends to its clients.
 */
public interface VpnCallListener {

    void onVpnCall(Parcelable parcelable);
}
