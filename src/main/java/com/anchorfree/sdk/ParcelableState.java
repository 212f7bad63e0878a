/*
 * Carries a single VpnState as a Parcelable, the form NotificationController reads state changes
 * from.
 */
package com.anchorfree.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.Objects;

public class ParcelableState implements Parcelable {

    public static final Creator<ParcelableState> CREATOR = new Creator<ParcelableState>() {
        @Override
        public ParcelableState createFromParcel(Parcel in) {
            return new ParcelableState(in);
        }

        @Override
        public ParcelableState[] newArray(int size) {
            return new ParcelableState[size];
        }
    };
    private final VpnState state;
    public ParcelableState(VpnState state) {
        this.state = state;
    }

    public VpnState getState() {
        return state;
    }

    protected ParcelableState(Parcel in) {
        // Reads VpnState as a nested parcelable. A null read throws, so an instance read from a
        // parcel never holds a null state, although the public constructor does not check for
        // null.
        this.state = Objects.requireNonNull(in.readParcelable(VpnState.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(state, flags);
    }
}
