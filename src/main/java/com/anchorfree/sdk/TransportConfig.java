/*
 * Gson-mapped entry that names a transport and holds the class specs for its VPN service factory
 * and its credentials source.
 */
package com.anchorfree.sdk;

import app.vpn.core.VpnServiceFactory;
import com.google.gson.annotations.SerializedName;

import com.anchorfree.vpnsdk.vpnservice.config.ClassSpec;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsSource;

public class TransportConfig {

    /**
     * Gson fills these fields from the JSON keys name, transport and credentials; there are no
     * setters, so a field stays null if its key is absent.
     */
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "transport")
    private ClassSpec<? extends VpnServiceFactory> transport;
    @SerializedName(value = "credentials")
    private ClassSpec<? extends CredentialsSource> credentials;

    public ClassSpec<? extends CredentialsSource> getCredentials() {
        return credentials;
    }

    public String getName() {
        return name;
    }

    public ClassSpec<? extends VpnServiceFactory> getTransport() {
        return transport;
    }

    @Override
    public String toString() {
        return "TransportConfig{" +
                "name='" + name + '\'' +
                ", vpnTransportClassSpec=" + transport +
                ", credentialsSourceClassSpec=" + credentials +
                '}';
    }
}
