package com.anchorfree.vpnsdk.switcher;

import com.anchorfree.sdk.TransportConfig;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials2;

/**
 * Pairs a transport's config with the credentials source that serves it.
 */
class TransportHolder {

    final TransportConfig config;
    final Credentials2 credentials;

    TransportHolder(TransportConfig config, Credentials2 credentials) {
        this.config = config;
        this.credentials = credentials;
    }
}
