/*
 * Pairs a transport's configuration with the credentials source used for it; both final fields are
 * set once by the constructor.
 */
package com.anchorfree.vpnsdk.switcher;

import com.anchorfree.sdk.TransportConfig;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsSource;

class TransportHolder {

    final TransportConfig config;
    final CredentialsSource credentials;

    TransportHolder(TransportConfig config, CredentialsSource credentials) {
        this.config = config;
        this.credentials = credentials;
    }
}
