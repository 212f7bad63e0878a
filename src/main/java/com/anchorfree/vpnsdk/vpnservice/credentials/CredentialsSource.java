package com.anchorfree.vpnsdk.vpnservice.credentials;

import app.vpn.connection.ConnectionAttemptId;
import app.vpn.core.callbacks.ValueCallback;

import android.os.Bundle;

import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;

/**
 * Source of VPN credentials and keeper of the last start arguments. CredentialsContentProvider
 * serves the VPN process from one of these.
 */
public interface CredentialsSource {

    /**
     * Blocks until the credentials are known.
     */
    CredentialsResponse get(String virtualLocation, ConnectionAttemptId connectionAttemptId, Bundle extra) throws Exception;

    /**
     * Delivers the credentials, or the reason there are none, to the callback.
     */
    void load(String virtualLocation, ConnectionAttemptId connectionAttemptId, Bundle extra, ValueCallback<CredentialsResponse> callback);

    /**
     * Starts fetching credentials ahead of a later start; the result is not reported.
     */
    void preloadCredentials(String virtualLocation, Bundle extra);

    VpnStartArguments loadStartParams();

    void storeStartParams(VpnStartArguments startArguments);
}
