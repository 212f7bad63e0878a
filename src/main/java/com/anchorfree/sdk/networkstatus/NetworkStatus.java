/*
 * Immutable snapshot of the device's connection: transport type, Wi-Fi SSID and BSSID, and Wi-Fi
 * security type. Equality covers all four fields, so two snapshots can be compared to detect a
 * change.
 */
package com.anchorfree.sdk.networkstatus;

public class NetworkStatus {

    private final NetworkType networkType;

    private final String ssid;
    private final String bssid;
    private final SecurityType securityType;

    public NetworkStatus(NetworkType networkType, String ssid, String bssid, SecurityType securityType) {
        this.networkType = networkType;
        this.ssid = ssid;
        this.bssid = bssid;
        this.securityType = securityType;
    }

    public String getBssid() {
        return bssid;
    }

    public SecurityType getSecurityType() {
        return securityType;
    }

    public String getSsid() {
        return ssid;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class comparison rather than instanceof, so a subclass instance never
        // equals a plain NetworkStatus.
        if (obj == null || NetworkStatus.class != obj.getClass()) {
            return false;
        }

        NetworkStatus o = (NetworkStatus) obj;
        // ssid and bssid are dereferenced here and in hashCode, so they must be non-null.
        // getNetworkStatus fills them with empty strings when no Wi-Fi data is available.
        return networkType == o.networkType && ssid.equals(o.ssid) && bssid.equals(o.bssid) && securityType == o.securityType;
    }

    @Override
    public int hashCode() {
        int result = networkType.hashCode();
        result = 31 * result + ssid.hashCode();
        result = 31 * result + bssid.hashCode();
        result = 31 * result + securityType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NetworkStatus{" +
                "type=" + networkType +
                ", ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", security=" + securityType +
                '}';
    }

    /**
     * NONE also covers an active network whose type is not mobile, Wi-Fi or Ethernet.
     */
    public enum NetworkType {
        NONE, WIFI, MOBILE, LAN
    }

    /**
     * UNKNOWN is used when security could not be determined, including whenever Wi-Fi is not
     * connected.
     */
    public enum SecurityType {
        UNKNOWN, OPEN, SECURE
    }
}
