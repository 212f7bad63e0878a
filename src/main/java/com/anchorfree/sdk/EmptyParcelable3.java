/*
 * Parcelable that carries no data: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so only the type itself is passed. CREATOR lets Android rebuild single instances and
 * arrays, and describeContents reports no special contents.
 */
package com.anchorfree.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyParcelable3 implements Parcelable {

    public static final Creator<EmptyParcelable3> CREATOR = new Creator<EmptyParcelable3>() {
        @Override
        public EmptyParcelable3 createFromParcel(Parcel in) {
            return new EmptyParcelable3(in);
        }

        @Override
        public EmptyParcelable3[] newArray(int size) {
            return new EmptyParcelable3[size];
        }
    };

    public EmptyParcelable3() {
    }

    protected EmptyParcelable3(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
