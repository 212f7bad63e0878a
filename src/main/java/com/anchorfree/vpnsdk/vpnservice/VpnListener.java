/*
 * Callbacks a VPN service uses to report parcelable payloads, state changes, errors and byte
 * counts.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.core.exceptions.VpnException;

import android.os.Parcelable;

public interface VpnListener {

    void onParcelable(Parcelable parcelable);

    void onStateChanged();

    void onError(VpnException e);

    void onTrafficUpdate(long bytesRx, long bytesTx);

}
