/*
 * Immutable snapshot of a VPN session: state, session config, config string, credentials, carrier,
 * transport, connection status and client info. Instances are made through Builder, whose defaults
 * fill every field except credentials, so a builder with no setters called still gives an object
 * whose string fields are empty rather than null. toString prints all fields for logging.
 */
package com.anchorfree.sdk;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

public class SessionInfo2 {

    private final VpnState vpnState;
    private final SessionConfig sessionConfig;
    private final String config;
    private final Credentials credentials;
    private final String carrier;
    private final String transport;
    private final ConnectionStatus connectionStatus;
    private final ClientInfo clientInfo;

    /**
     * Copies each builder field by reference; setting a builder field afterwards does not change
     * this object.
     */
    SessionInfo2(Builder builder) {
        this.connectionStatus = builder.connectionStatus;
        this.vpnState = builder.vpnState;
        this.sessionConfig = builder.sessionConfig;
        this.config = builder.config;
        this.credentials = builder.credentials;
        this.carrier = builder.carrier;
        this.transport = builder.transport;
        this.clientInfo = builder.clientInfo;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * @return session config.
     */
    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    @Override
    public String toString() {
        return "SessionInfo{" +
            "vpnState=" + vpnState +
            ", sessionConfig=" + sessionConfig +
            ", config='" + config + '\'' +
            ", credentials=" + credentials +
            ", carrier='" + carrier + '\'' +
            ", transport='" + transport + '\'' +
            ", connectionStatus=" + connectionStatus +
            ", clientInfo=" + clientInfo +
            '}';
    }

    public static class Builder {

        /**
         * Defaults: config, carrier and transport are empty strings, vpnState is IDLE, connection
         * status and session config are their empty() values, and credentials stays null unless
         * set.
         */
        public String config = "";
        String carrier = "";
        private Credentials credentials;
        private ConnectionStatus connectionStatus = ConnectionStatus.empty();
        private VpnState vpnState = VpnState.IDLE;
        private SessionConfig sessionConfig = SessionConfig.empty();
        private String transport = "";
        private ClientInfo clientInfo;

        /**
         * Placeholder client info with a single space as carrier id and country, replaced by
         * setClientInfo.
         */
        public Builder() {
            this.clientInfo = ClientInfo.newBuilder()
                .setCarrierId(" ")
                .setCountry(" ")
                .build();
        }

        public Builder setClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        /**
         * build and most setters are package-private; outside the package only setClientInfo,
         * setCredentials and the config field are reachable.
         */
        SessionInfo2 build() {
            return new SessionInfo2(this);
        }

        Builder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        Builder setConfig(String config) {
            this.config = config;
            return this;
        }

        public Builder setCredentials(Credentials credentials) {
            this.credentials = credentials;
            return this;
        }

        Builder setSessionConfig(SessionConfig sessionConfig) {
            this.sessionConfig = sessionConfig;
            return this;
        }

        Builder setConnectionStatus(ConnectionStatus connectionStatus) {
            this.connectionStatus = connectionStatus;
            return this;
        }

        Builder setVpnState(VpnState vpnState) {
            this.vpnState = vpnState;
            return this;
        }

        Builder setTransport(String transport) {
            this.transport = transport;
            return this;
        }
    }

}
