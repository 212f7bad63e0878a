/*
 * Parcelable VPN settings: two DNS server strings and a list of routes, made through a builder
 * with defaults and compared by value. The builder hands its fields straight to the private
 * constructor, and the Parcel constructor restores them in the order writeToParcel writes them.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class VpnParams implements Parcelable {

    private String dns1;
    private String dns2;
    private List<Route> routes;

    public static Builder builder(){
        return new Builder();
    }

    public static final class Builder {
        private List<Route> routes = Arrays.asList(new Route("128.0.0.0", 1), new Route("0.0.0.0", 1));
        private String dns1 = "8.8.8.8";
        private String dns2 = "8.8.4.4";

        private Builder() {
        }

        public Builder routes(List<Route> routes) {
            // Keeps the caller's list reference, so later changes to that list show up in the
            // built params.
            this.routes = routes;
            return this;
        }

        public Builder dns1(String dns1) {
            this.dns1 = dns1;
            return this;
        }

        public VpnParams build() {
            return new VpnParams(this);
        }
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    private VpnParams(Builder builder) {
        dns1 = builder.dns1;
        dns2 = builder.dns2;
        // Fields are copied by reference, so several VpnParams built from one Builder share the
        // same routes list.
        routes = builder.routes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || VpnParams.class != o.getClass()) {
            return false;
        }

        VpnParams vpnParams = (VpnParams) o;

        if (!dns1.equals(vpnParams.dns1)) {
            return false;
        }
        if (!dns2.equals(vpnParams.dns2)) {
            return false;
        }
        return routes.equals(vpnParams.routes);

    }

    @Override
    public int hashCode() {
        int result = dns1.hashCode();
        result = 31 * result + dns2.hashCode();
        result = 31 * result + routes.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VpnParams{" +
                "dns1='" + dns1 + '\'' +
                ", dns2='" + dns2 + '\'' +
                ", routes=" + routes +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order routes, dns1, dns2 must match the reads in the Parcel constructor.
        dest.writeTypedList(routes);
        dest.writeString(dns1);
        dest.writeString(dns2);
    }

    protected VpnParams(Parcel in) {
        // createTypedArrayList yields an ArrayList, but List.equals compares elements, so a parcel
        // round trip still equals the source.
        routes = in.createTypedArrayList(Route.CREATOR);
        dns1 = in.readString();
        dns2 = in.readString();
    }

    public static final Parcelable.Creator<VpnParams> CREATOR = new Parcelable.Creator<VpnParams>() {
        @Override
        public VpnParams createFromParcel(Parcel source) {
            return new VpnParams(source);
        }

        @Override
        public VpnParams[] newArray(int size) {
            return new VpnParams[size];
        }
    };
}
