/*
 * Carries the inputs of one connection attempt: the credentials source, label, attempt id, host,
 * carrier id, session info, extras and chosen transport. Its fields and constructor are
 * package-private, so only code in this package builds or reads it.
 */
package com.anchorfree.vpnsdk.switcher;

import app.vpn.connection.ConnectionAttemptId;

import android.os.Bundle;

import com.anchorfree.sdk.SessionInfo;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsSource;

public class ConnectionRequest {
    CredentialsSource credentials;
    String label;
    ConnectionAttemptId connector;
    String host;
    String carrierId;
    SessionInfo callback;
    Bundle extras;
    TransportHolder transport;

    ConnectionRequest(CredentialsSource credentials, String label, ConnectionAttemptId connector, String host, String carrierId, SessionInfo callback, Bundle extras, TransportHolder transport) {
        this.credentials = credentials;
        this.label = label;
        this.connector = connector;
        this.host = host;
        this.carrierId = carrierId;
        this.callback = callback;
        this.extras = extras;
        this.transport = transport;
    }
}
