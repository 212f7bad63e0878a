package com.anchorfree.partner.api.data;

/**
 * Connection type asked for in countries and credentials requests. getValue is the text sent as the
 * "type" parameter.
 */
public enum ConnectionType {
    HYDRA_TCP("HYDRA_TCP"),
    OPENVPN_TCP("OPENVPN_TCP"),
    OPENVPN_UDP("OPENVPN_UDP");

    private final String value;

    ConnectionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
