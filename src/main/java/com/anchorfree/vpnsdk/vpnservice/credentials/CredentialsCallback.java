/*
 * Declares one callback method whose implementations receive a Context, a SocketProtector, a
 * CompletionCallback and a Bundle of client data.
 */
package com.anchorfree.vpnsdk.vpnservice.credentials;

import android.content.Context;
import android.os.Bundle;

import app.vpn.core.callbacks.CompletionCallback;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;

public interface CredentialsCallback {

    void onCredentialsReceived(Context context,
                               SocketProtector socketProtector,
                               CompletionCallback callback,
                               Bundle clientData);

}
