/*
 * Static notify helpers with empty bodies: calling them reaches no listener and has no effect.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Parcelable;

public final class VpnListeners {

    // No-op default
    public static void notifyTraffic(VpnListener listener, long bytesRx, long bytesTx) {
    }

    // No-op default
    public static void notifyParcelable(VpnListener listener, Parcelable parcelable) {
    }

}
