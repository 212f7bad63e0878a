package com.anchorfree.vpnsdk.vpnservice.credentials;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Which applications the tunnel carries: all of them, only the listed packages, or all except the
 * listed packages. Read from parcels and, inside stored start arguments, from JSON.
 */
public class AppPolicy implements Parcelable {

    /**
     * Every application goes through the tunnel; the package list is ignored.
     */
    public static final int POLICY_ALL = 0;
    /**
     * Only the listed packages go through the tunnel.
     */
    public static final int POLICY_FOR_APPS = 1;
    /**
     * Every application except the listed packages goes through the tunnel.
     */
    public static final int POLICY_EXCEPT_APPS = 2;

    @SerializedName("policy")
    private final int policy;
    @SerializedName("apps")
    private final List<String> appList;

    public AppPolicy(int policy, @NonNull List<String> appList) {
        this.policy = policy;
        this.appList = appList;
    }

    /**
     * All applications through the tunnel.
     */
    @NonNull
    public static AppPolicy defaultPolicy() {
        return new AppPolicy(POLICY_ALL, Collections.<String>emptyList());
    }

    public int getPolicy() {
        return policy;
    }

    /**
     * JSON without "apps" leaves the field null, so an empty list stands in for it.
     */
    @NonNull
    public List<String> getAppList() {
        return appList != null ? appList : Collections.<String>emptyList();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AppPolicy.class != o.getClass()) {
            return false;
        }
        AppPolicy that = (AppPolicy) o;
        if (policy != that.policy) {
            return false;
        }
        return getAppList().equals(that.getAppList());
    }

    @Override
    public int hashCode() {
        int result = policy;
        result = 31 * result + getAppList().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AppPolicy{" +
                "policy=" + policy +
                ", appList=" + appList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor: policy first, then the packages.
        dest.writeInt(policy);
        dest.writeStringList(getAppList());
    }

    protected AppPolicy(Parcel in) {
        this.policy = in.readInt();
        List<String> apps = in.createStringArrayList();
        this.appList = apps != null ? apps : new ArrayList<String>();
    }

    public static final Creator<AppPolicy> CREATOR = new Creator<AppPolicy>() {
        @Override
        public AppPolicy createFromParcel(Parcel source) {
            return new AppPolicy(source);
        }

        @Override
        public AppPolicy[] newArray(int size) {
            return new AppPolicy[size];
        }
    };
}
