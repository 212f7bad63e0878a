/*
 * Wraps an ErrorWrapper in a SerializableWrapper so that it can travel as a Parcelable.
 * writeToParcel and the Parcel constructor write and read only that single nested parcelable, and
 * getValue unwraps it again.
 */
package com.anchorfree.sdk;

import app.vpn.core.errors.ErrorWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.vpnservice.SerializableWrapper;

public class ParcelableHolder implements Parcelable {

    public static final Creator<ParcelableHolder> CREATOR = new Creator<ParcelableHolder>() {
        @Override
        public ParcelableHolder createFromParcel(Parcel in) {
            return new ParcelableHolder(in);
        }

        @Override
        public ParcelableHolder[] newArray(int size) {
            return new ParcelableHolder[size];
        }
    };
    private final SerializableWrapper payload;
    public ParcelableHolder(ErrorWrapper error) {
        this.payload = new SerializableWrapper(error);
    }

    public ErrorWrapper getValue() {
        return payload.getValue();
    }

    protected ParcelableHolder(Parcel in) {
        // Must mirror writeToParcel. The SerializableWrapper class loader lets unparceling resolve
        // the wrapper class.
        this.payload = in.readParcelable(SerializableWrapper.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(payload, flags);
    }
}
