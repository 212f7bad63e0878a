package com.anchorfree.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import bolts.Task;

import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.vpnsdk.vpnservice.VpnParams;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsResponse;

/**
 * Credentials source of the OpenVPN transports (openvpn_tcp, openvpn_udp), named by class in the
 * transports config. It asks the partner backend for OpenVPN credentials of the session's
 * transport and hands on the server's OpenVPN config with the user name and password that the
 * OpenVPN process authenticates with.
 */
public class OpenVpnCredentialsSource extends HydraCredentialsSource {

    public OpenVpnCredentialsSource(@NonNull Context context,
                                    @NonNull Bundle options,
                                    @NonNull ServerApi serverApi,
                                    @NonNull RemoteFileManager remoteFileManager,
                                    @NonNull ConfigSource configSource) {
        super(context, options, serverApi, remoteFileManager, configSource);
    }

    @Override
    protected ConnectionType connectionType(SessionConfig sessionConfig) {
        return "openvpn_udp".equals(sessionConfig.getTransport()) ? ConnectionType.OPENVPN_UDP : ConnectionType.OPENVPN_TCP;
    }

    @Override
    protected Task<CredentialsResponse> respond(SessionInfo sessionInfo, Credentials credentials) {
        Bundle login = new Bundle();
        login.putString("username", credentials.getUsername());
        login.putString("password", credentials.getPassword());
        return Task.forResult(CredentialsResponse.builder()
                .setVpnParams(VpnParams.builder().build())
                .setConfig(credentials.getOpenVpnCert())
                .setCustomParams(login)
                .setClientData(clientData(credentials))
                .build());
    }
}
