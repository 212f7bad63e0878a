/*
 * Two-step tunnel setup: prepare turns credentials into a builder wrapper, and establish turns
 * that wrapper into the tunnel's file descriptor or throws ErrorWrapper.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.core.errors.ErrorWrapper;

import android.os.ParcelFileDescriptor;

import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

public interface TunnelCallback {

    VpnBuilderWrapper prepare(Credentials credentials);

    ParcelFileDescriptor establish(VpnBuilderWrapper builderWrapper) throws ErrorWrapper;
}
