/*
 * Parcelable wrapper around a single String, so that it can travel in a Bundle or across Binder.
 * writeToParcel and the Parcel constructor must write and read this one string in the same order.
 * Android rebuilds instances through CREATOR. A null value is written and read back as null.
 */
package com.anchorfree.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class StringParcelable implements Parcelable {
    private final String value;

    public StringParcelable(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static final Creator<StringParcelable> CREATOR = new Creator<StringParcelable>() {
        @Override
        public StringParcelable createFromParcel(Parcel in) {
            return new StringParcelable(in);
        }

        @Override
        public StringParcelable[] newArray(int size) {
            return new StringParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    protected StringParcelable(Parcel in) {
        value = in.readString();
    }

}
