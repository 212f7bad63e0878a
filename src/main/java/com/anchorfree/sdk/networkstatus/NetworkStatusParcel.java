/*
 * Parcelable that carries no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance recreated through CREATOR is empty and equivalent to one built with
 * the no-argument constructor.
 */
package com.anchorfree.sdk.networkstatus;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkStatusParcel implements Parcelable {

    public static final Creator<NetworkStatusParcel> CREATOR = new Creator<NetworkStatusParcel>() {
        @Override
        public NetworkStatusParcel createFromParcel(Parcel in) {
            return new NetworkStatusParcel(in);
        }

        @Override
        public NetworkStatusParcel[] newArray(int size) {
            return new NetworkStatusParcel[size];
        }
    };

    NetworkStatusParcel(Parcel in) {
        // no-ops
    }

    NetworkStatusParcel() {
        // no-ops
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // no-ops
    }
}
