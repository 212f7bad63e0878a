/*
 * Lists the states of the VPN service and makes each one Parcelable by writing its constant name
 * as a string and reading it back by name.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The states of the VPN service, from idle through the steps of a start to connected.
 */
public enum VpnState implements Parcelable {
    IDLE,
    CONNECTING_PERMISSIONS,
    CONNECTING_CREDENTIALS,
    CONNECTING_VPN,
    CONNECTED,
    PAUSED,
    DISCONNECTING,
    ERROR;

    public static final Creator<VpnState> CREATOR = new Creator<VpnState>() {
        @Override
        public VpnState createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name that no constant has, so the
            // writing and reading sides must share the same constants.
            return VpnState.valueOf(in.readString());
        }

        @Override
        public VpnState[] newArray(int size) {
            return new VpnState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
