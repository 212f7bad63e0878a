/*
 * Describes one server by name, address, port and country. Gson parses it, and it is sent through
 * Android Parcels, including as elements of the server array in Credentials. writeToParcel and the
 * Parcel constructor must keep one sequence: name, address, port, country. Only address and name
 * have getters; port and country show up only in toString and the parcel.
 */
package com.anchorfree.partner.api.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents metadata for a server to connect to.
 */
public class CredentialsServer implements Parcelable {
    // server name
    @SerializedName("name")
    private String name;
    // server address
    @SerializedName("address")
    private String address = "";
    @SerializedName("port")
    private int port;
    @SerializedName("country")
    private String country;

    /**
     * This no-argument constructor lets field initializers run. An object made here, or by Gson
     * when the "address" key is absent, has an empty address rather than null.
     */
    public CredentialsServer() {
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CredentialsServer{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", port=" + port +
                ", country='" + country + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(port);
        dest.writeString(country);
    }

    /**
     * Reads back in writeToParcel's order. The address read replaces the empty-string default, so
     * a null address that was written comes back as null.
     */
    protected CredentialsServer(Parcel in) {
        name = in.readString();
        address = in.readString();
        port = in.readInt();
        country = in.readString();
    }

    /**
     * Used by Credentials when it reads its server array, and by Android whenever a single server
     * is unparcelled.
     */
    public static final Creator<CredentialsServer> CREATOR = new Creator<CredentialsServer>() {
        @Override
        public CredentialsServer createFromParcel(Parcel in) {
            return new CredentialsServer(in);
        }

        @Override
        public CredentialsServer[] newArray(int size) {
            return new CredentialsServer[size];
        }
    };
}
