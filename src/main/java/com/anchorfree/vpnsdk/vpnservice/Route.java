/*
 * Immutable IP route made of an address string and a prefix mask, compared by both fields and
 * passed between processes as a Parcelable.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Parcel;
import android.os.Parcelable;

public class Route implements Parcelable {

    private final String route;
    private final int mask;

    public Route(String route, int mask) {
        this.route = route;
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }

    public String getRoute() {
        return route;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Needs an exact class match, so a subclass instance never equals a Route.
        if (o == null || Route.class != o.getClass()) {
            return false;
        }

        Route route1 = (Route) o;

        if (mask != route1.mask) {
            return false;
        }
        return route.equals(route1.route);

    }

    @Override
    public int hashCode() {
        // Example: route "a" with mask 1 hashes to 31 * 97 + 1 = 3008.
        int result = route.hashCode();
        result = 31 * result + mask;
        return result;
    }

    @Override
    public String toString() {
        return "Route{" +
                "route='" + route + '\'' +
                ", mask=" + mask +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes route then mask; the Parcel constructor reads in the same order, and changing
        // only one side misaligns the fields.
        dest.writeString(this.route);
        dest.writeInt(this.mask);
    }

    protected Route(Parcel in) {
        // A null string read from the parcel is stored as is.
        this.route = in.readString();
        this.mask = in.readInt();
    }

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel source) {
            return new Route(source);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
