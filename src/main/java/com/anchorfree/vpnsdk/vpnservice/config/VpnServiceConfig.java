/*
 * Holds the VPN service settings: reconnect settings plus three ClassSpecs naming the transport
 * factory, the network probe factory and a credentials callback. Gson fills the fields from their
 * JSON keys, and the Parcel constructor fills them when the object is passed between processes. No
 * public constructor exists, so instances come only from Gson or CREATOR. Reconnect settings and
 * the transport factory are required; the other two specs may be null, which equals, hashCode and
 * the parcel code all allow.
 */
package com.anchorfree.vpnsdk.vpnservice.config;

import app.vpn.core.VpnServiceFactory;
import app.util.check.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.network.probe.ProbeFactory;
import com.anchorfree.vpnsdk.reconnect.ReconnectSettings;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsCallback;

public class VpnServiceConfig implements Parcelable {

    @SerializedName("reconnect_settings")
    private final ReconnectSettings reconnectSettings;
    @SerializedName("transport_factory")
    private final ClassSpec<? extends VpnServiceFactory> transportFactory;
    @SerializedName("network_probe_factory")
    private final ClassSpec<? extends ProbeFactory> networkProbeFactory;
    @SerializedName("captive_portal_checker")
    private final ClassSpec<? extends CredentialsCallback> captivePortalChecker;

    public ClassSpec<? extends CredentialsCallback> getCaptivePortalChecker() {
        return captivePortalChecker;
    }

    public ClassSpec<? extends ProbeFactory> getNetworkProbeFactory() {
        return networkProbeFactory;
    }

    public ClassSpec<? extends VpnServiceFactory> getTransportFactory() {
        return transportFactory;
    }

    public ReconnectSettings getReconnectSettings() {
        return reconnectSettings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VpnServiceConfig config = (VpnServiceConfig) o;

        // Precondition: reconnectSettings and transportFactory are non-null, since equals is
        // called on them directly; the optional specs go through the null-tolerant
        // ObjectUtils.equal.
        if (!reconnectSettings.equals(config.reconnectSettings)) return false;
        if (!transportFactory.equals(config.transportFactory)) return false;
        if (!ObjectUtils.equal(networkProbeFactory, config.networkProbeFactory)) return false;
        if (!ObjectUtils.equal(captivePortalChecker, config.captivePortalChecker)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. ClassSpec's hash includes its cached class, so this
        // value can change once a spec has been resolved through castTo.
        int result = reconnectSettings.hashCode();
        result = 31 * result + transportFactory.hashCode();
        result = 31 * result + (networkProbeFactory != null
                ? networkProbeFactory.hashCode() : 0);
        result = 31 * result + (captivePortalChecker != null
                ? captivePortalChecker.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VpnServiceConfig{" +
                "reconnectSettings=" + reconnectSettings +
                ", transportStringClz=" + transportFactory +
                ", networkProbeFactory=" + networkProbeFactory +
                ", captivePortalStringClz=" + captivePortalChecker +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Checking here makes a config that lacks required fields fail when it is written, not
        // later on the receiving side.
        ObjectUtils.checkNotNull(reconnectSettings, "reconnectSettings shouldn't be null");
        ObjectUtils.checkNotNull(transportFactory, "transportStringClz shouldn't be null");
        // This write order must match the read order in the Parcel constructor; any reordering
        // misreads every following field.
        dest.writeParcelable(reconnectSettings, i);
        dest.writeParcelable(transportFactory, i);
        dest.writeParcelable(networkProbeFactory, i);
        dest.writeParcelable(captivePortalChecker, i);
    }

    /**
     * Each read passes a class loader that Parcel uses to load the parcelled class. Only the first
     * two values are checked for null, leaving the probe factory and callback optional.
     */
    private VpnServiceConfig(Parcel in) {
        ReconnectSettings settings = in.readParcelable(ReconnectSettings.class.getClassLoader());
        ObjectUtils.requireNonNull(settings);
        this.reconnectSettings = settings;

        @SuppressWarnings("unchecked")
        ClassSpec<? extends VpnServiceFactory> factory = (ClassSpec<? extends VpnServiceFactory>) in
                .readParcelable(VpnServiceFactory.class.getClassLoader());
        ObjectUtils.requireNonNull(factory);
        this.transportFactory = factory;

        @SuppressWarnings("unchecked")
        ClassSpec<? extends ProbeFactory> probeFactory = (ClassSpec<? extends ProbeFactory>) in
                .readParcelable(ProbeFactory.class.getClassLoader());
        this.networkProbeFactory = probeFactory;

        @SuppressWarnings("unchecked")
        ClassSpec<? extends CredentialsCallback> callback = (ClassSpec<? extends CredentialsCallback>) in
                .readParcelable(CredentialsCallback.class.getClassLoader());
        this.captivePortalChecker = callback;
    }

    /**
     * Android uses this to rebuild configs, and arrays of them, from a Parcel.
     */
    public static final Creator<VpnServiceConfig> CREATOR = new Creator<VpnServiceConfig>() {
        @Override
        public VpnServiceConfig createFromParcel(Parcel in) {
            return new VpnServiceConfig(in);
        }

        @Override
        public VpnServiceConfig[] newArray(int size) {
            return new VpnServiceConfig[size];
        }
    };
}
