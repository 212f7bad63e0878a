/*
 * Parcelable that carries no data: writing adds nothing to the parcel and reading consumes
 * nothing, so only its type survives a round trip.
 */
package com.anchorfree.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyParcelable implements Parcelable {
    /**
     * Package-private, so code outside this package gets instances only through CREATOR.
     */
    EmptyParcelable() {

    }

    protected EmptyParcelable(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<EmptyParcelable> CREATOR = new Creator<EmptyParcelable>() {
        @Override
        public EmptyParcelable createFromParcel(Parcel in) {
            return new EmptyParcelable(in);
        }

        @Override
        public EmptyParcelable[] newArray(int size) {
            return new EmptyParcelable[size];
        }
    };
}
