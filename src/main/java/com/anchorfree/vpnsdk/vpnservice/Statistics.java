/*
 * Immutable pair of received and transmitted byte counts that moves between processes as a
 * Parcelable and prints itself for logs.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Parcel;
import android.os.Parcelable;

public class Statistics implements Parcelable {

    private final long bytesRx, bytesTx;

    /**
     * Parameters come in transmit-then-receive order: new Statistics(10, 20) gives bytesTx 10 and
     * bytesRx 20.
     */
    public Statistics(long bytesTx, long bytesRx) {
        this.bytesRx = bytesRx;
        this.bytesTx = bytesTx;
    }

    public long getBytesRx() {
        return bytesRx;
    }

    public long getBytesTx() {
        return bytesTx;
    }

    @Override
    public String toString() {
        return "TrafficStats{" +
                "bytesRx=" + bytesRx +
                ", bytesTx=" + bytesTx +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds received then transmitted, the reverse of the constructor's parameters;
        // the Parcel constructor reads in this same order.
        dest.writeLong(this.bytesRx);
        dest.writeLong(this.bytesTx);
    }

    protected Statistics(Parcel in) {
        this.bytesRx = in.readLong();
        this.bytesTx = in.readLong();
    }

    public static final Parcelable.Creator<Statistics> CREATOR = new Parcelable.Creator<Statistics>() {
        @Override
        public Statistics createFromParcel(Parcel source) {
            return new Statistics(source);
        }

        @Override
        public Statistics[] newArray(int size) {
            return new Statistics[size];
        }
    };
}
