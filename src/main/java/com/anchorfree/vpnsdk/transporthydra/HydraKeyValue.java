/*
 * Holds an immutable string key and value pair that can be passed through an Android `Parcel`.
 */
package com.anchorfree.vpnsdk.transporthydra;

import android.os.Parcel;
import android.os.Parcelable;

public class HydraKeyValue implements Parcelable {

    public static final Parcelable.Creator<HydraKeyValue> CREATOR = new Parcelable.Creator<HydraKeyValue>() {
        @Override
        public HydraKeyValue createFromParcel(Parcel source) {
            return new HydraKeyValue(source);
        }

        @Override
        public HydraKeyValue[] newArray(int size) {
            return new HydraKeyValue[size];
        }
    };
    private final String key;
    private final String value;

    public HydraKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key is written before the value, and the parcel constructor reads them back in that
        // same order.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected HydraKeyValue(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }
}
