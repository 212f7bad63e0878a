/*
 * Parcelable pair of two strings, region and name, for passing between Android components.
 */
package com.anchorfree.sdk;

import app.util.check.ObjectUtils;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteFileInfo implements Parcelable {

    private final String region;
    private final String name;

    public RemoteFileInfo(String region, String name) {
        this.region = region;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor, which reads region first and then name.
        dest.writeString(this.region);
        dest.writeString(this.name);
    }

    protected RemoteFileInfo(Parcel in) {
        String region = in.readString();
        ObjectUtils.requireNonNull(region);
        this.region = region;
        String name = in.readString();
        ObjectUtils.requireNonNull(name);
        this.name = name;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<RemoteFileInfo> CREATOR = new Creator<RemoteFileInfo>() {
        @Override
        public RemoteFileInfo createFromParcel(Parcel source) {
            return new RemoteFileInfo(source);
        }

        @Override
        public RemoteFileInfo[] newArray(int size) {
            return new RemoteFileInfo[size];
        }
    };
}
