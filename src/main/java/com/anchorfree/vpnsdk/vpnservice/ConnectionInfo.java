/*
 * Holds one domain with its list of address strings and moves it between processes as a
 * Parcelable. writeToParcel and the Parcel constructor form a matched pair, and CREATOR uses that
 * constructor on the receiving side. toEntries and getFirstIp both read the same two fields.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Parcelable record of one server domain and the IP addresses it resolved to.
 */
public class ConnectionInfo implements Parcelable {

    private final String domain;
    private final List<String> ips;

    public ConnectionInfo(String domain, List<String> ips) {
        this.domain = domain;
        this.ips = ips;
    }

    /**
     * An empty string when no address is known.
     */
    public String getFirstIp() {
        // Takes the first entry in list order, so ["a", "b"] gives "a".
        return ips.isEmpty() ? "" : ips.get(0);
    }

    /**
     * One pair per address, each with this domain.
     */
    public Collection<IpDomainPair> toEntries() {
        // Pairs keep list order, so two addresses give two pairs with the first address first; an
        // empty list gives an empty collection.
        List<IpDomainPair> entries = new ArrayList<>(ips.size());
        for (String ip : ips) {
            entries.add(new IpDomainPair(ip, domain));
        }
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means an instance never equals an instance of a subclass, even
        // when the fields match.
        if (o == null || ConnectionInfo.class != o.getClass()) {
            return false;
        }

        ConnectionInfo that = (ConnectionInfo) o;

        if (!domain.equals(that.domain)) {
            return false;
        }
        return ips.equals(that.ips);
    }

    @Override
    public int hashCode() {
        int result = domain.hashCode();
        // Combines both fields that equals compares, so equal objects get equal hashes.
        result = 31 * result + ips.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ConnectionInfo{" +
                "domain='" + domain + '\'' +
                ", ips=" + ips +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor: domain first, then the addresses.
        dest.writeString(domain);
        dest.writeStringList(ips);
    }

    protected ConnectionInfo(Parcel in) {
        String readDomain = in.readString();
        // A null domain or address list read from the parcel becomes an empty string or an empty
        // list, so objects built here hold no null fields.
        this.domain = readDomain != null ? readDomain : "";
        List<String> readIps = in.createStringArrayList();
        this.ips = readIps != null ? readIps : new ArrayList<String>();
    }

    public static final Creator<ConnectionInfo> CREATOR = new Creator<ConnectionInfo>() {
        @Override
        public ConnectionInfo createFromParcel(Parcel source) {
            return new ConnectionInfo(source);
        }

        @Override
        public ConnectionInfo[] newArray(int size) {
            return new ConnectionInfo[size];
        }
    };
}
