/*
 * Immutable value that pairs a server IP string with its domain; it can be turned into a JSON
 * object, is compared by both fields and crosses process boundaries as a Parcelable. The public
 * constructor accepts any strings, while the Parcel constructor passes both read values through
 * requireNonNull; equals and hashCode dereference both fields.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.util.check.ObjectUtils;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class IpDomainPair implements Parcelable {

    private final String serverIp;
    private final String serverDomain;

    public IpDomainPair(String serverIp, String serverDomain) {
        this.serverIp = serverIp;
        this.serverDomain = serverDomain;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is swallowed, so a failure returns an object without the keys
        // not yet written, not an error.
        try {
            jsonObject.put("server_domain", serverDomain);
            jsonObject.put("server_ip", getServerIp());
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject;
    }

    public String getServerIp() {
        return serverIp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Needs an exact class match, so a subclass instance never equals an IpDomainPair.
        if (o == null || IpDomainPair.class != o.getClass()) {
            return false;
        }

        IpDomainPair that = (IpDomainPair) o;

        if (!serverIp.equals(that.serverIp)) {
            return false;
        }
        return serverDomain.equals(that.serverDomain);

    }

    @Override
    public int hashCode() {
        // Example: ip "a" and domain "b" give 31 * 97 + 98 = 3105.
        int result = serverIp.hashCode();
        result = 31 * result + serverDomain.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "IpDomainPair{" +
                "ip='" + serverIp + '\'' +
                ", domain='" + serverDomain + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, ip then domain, must match the reads in the Parcel constructor, or the
        // two values swap.
        dest.writeString(serverIp);
        dest.writeString(serverDomain);
    }

    protected IpDomainPair(Parcel in) {
        String ip = in.readString();
        ObjectUtils.requireNonNull(ip);
        serverIp = ip;
        String domain = in.readString();
        ObjectUtils.requireNonNull(domain);
        serverDomain = domain;
    }

    public static final Creator<IpDomainPair> CREATOR = new Creator<IpDomainPair>() {
        @Override
        public IpDomainPair createFromParcel(Parcel in) {
            return new IpDomainPair(in);
        }

        @Override
        public IpDomainPair[] newArray(int size) {
            return new IpDomainPair[size];
        }
    };
}
