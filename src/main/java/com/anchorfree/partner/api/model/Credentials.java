/*
 * Models the connection credentials returned by the API: account login, certificates, an expiry
 * time and a list of servers. Gson fills it through the serialized names, and it travels between
 * Android components as a Parcelable. writeToParcel writes a fixed sequence of values, and the
 * Parcel constructor reads them back in that same sequence, with the servers sent as a nested
 * array of CredentialsServer parcelables. name, ip, port, protocol, cert, ipaddr, createTime,
 * userCountry and userCountryRegion have no getters and appear only in toString and the parcel.
 */
package com.anchorfree.partner.api.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model that represents user's credentials retrieved from API.
 */
public class Credentials implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("ip")
    private String ip;

    @SerializedName("port")
    private String port;

    @SerializedName("protocol")
    private String protocol;

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    // user's country
    @SerializedName("country")
    private String country;

    @SerializedName("cert")
    private String cert;

    @SerializedName("ipaddr")
    private String ipaddr;

    @SerializedName("openvpn_cert")
    private String openVpnCert;

    @SerializedName("client_ip")
    private String clientIp;

    /**
     * createTime and expireTime are primitive longs, so a missing key leaves them at 0 rather than
     * null.
     */
    @SerializedName("create_time")
    private long createTime;

    @SerializedName("expire_time")
    private long expireTime;

    @SerializedName("servers")
    private List<CredentialsServer> servers;

    @SerializedName(value = "user_country")
    private String userCountry;

    @SerializedName(value = "hydra_cert")
    private String hydraCert;

    @SerializedName("user_country_region")
    private String userCountryRegion;

    public String getClientIp() {
        return clientIp;
    }

    public String getCountry() {
        return country;
    }

    public String getHydraCert() {
        return hydraCert;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getOpenVpnCert() {
        return openVpnCert;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns a read-only view over the list the object holds; changes made through it throw
     * UnsupportedOperationException.
     */
    public List<CredentialsServer> getServers() {
        return Collections.unmodifiableList(servers);
    }

    @Override
    public String toString() {
        return "Credentials{" +
                "name='" + name + '\'' +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", protocol='" + protocol + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", country='" + country + '\'' +
                ", cert='" + cert + '\'' +
                ", ipaddr='" + ipaddr + '\'' +
                ", openVpnCert='" + openVpnCert + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", createTime=" + createTime +
                ", expireTime=" + expireTime +
                ", servers=" + servers +
                ", userCountry=" + userCountry +
                ", hydraCert=" + hydraCert +
                ", userCountryRegion=" + userCountryRegion +
                '}';
    }

    /**
     * Starts with an empty server list, so getServers and writeToParcel have a list to work on
     * when no servers have been set.
     */
    public Credentials() {
        servers = new ArrayList<>();
    }

    /**
     * The sequence mirrors writeToParcel exactly: nine strings, the two longs, openVpnCert and
     * hydraCert, the server array, then userCountry and userCountryRegion. Reading any value out
     * of turn shifts every later value onto the wrong field.
     */
    protected Credentials(Parcel in) {
        name = in.readString();
        ip = in.readString();
        port = in.readString();
        protocol = in.readString();
        username = in.readString();
        password = in.readString();
        country = in.readString();
        cert = in.readString();
        ipaddr = in.readString();
        createTime = in.readLong();
        expireTime = in.readLong();
        openVpnCert = in.readString();
        hydraCert = in.readString();
        // The list is built fresh here because the parcel carries an array, not a list.
        servers = new ArrayList<>();
        // the parcel returns a Parcelable[], so each element is cast on its own
        Parcelable[] serverArray = in.readParcelableArray(CredentialsServer.class.getClassLoader());
        // If the parcel yields no array, the list stays empty instead of becoming null.
        if (serverArray != null) {
            for (Parcelable server : serverArray) {
                // The cast holds because writeToParcel puts only CredentialsServer instances into
                // the array, and the class loader passed above lets the parcel rebuild them as
                // that type.
                servers.add((CredentialsServer) server);
            }
        }
        userCountry = in.readString();
        userCountryRegion = in.readString();
    }

    public static final Creator<Credentials> CREATOR = new Creator<Credentials>() {
        @Override
        public Credentials createFromParcel(Parcel in) {
            return new Credentials(in);
        }

        @Override
        public Credentials[] newArray(int size) {
            return new Credentials[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ip);
        dest.writeString(port);
        dest.writeString(protocol);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(country);
        dest.writeString(cert);
        dest.writeString(ipaddr);
        dest.writeLong(createTime);
        dest.writeLong(expireTime);
        dest.writeString(openVpnCert);
        dest.writeString(hydraCert);
        // Converts the list to a typed array so that each server is flattened by its own
        // writeToParcel; flags are passed through unchanged.
        dest.writeParcelableArray(servers.toArray(new CredentialsServer[0]), flags);
        dest.writeString(userCountry);
        dest.writeString(userCountryRegion);
    }
}
