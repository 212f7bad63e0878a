/*
 * Thin fluent layer over VpnService.Builder: each setter forwards to the builder and returns this
 * for chaining. The constructor and raw builder access are package-private, so only this package
 * can create one or reach the builder.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.app.PendingIntent;
import android.net.Network;
import android.net.VpnService;
import android.os.Build;

public class VpnBuilderWrapper {

    private final VpnService.Builder builder;

    VpnBuilderWrapper(VpnService.Builder builder) {
        this.builder = builder;
    }

    public VpnBuilderWrapper addAddress(String address, int prefixLength) {
        builder.addAddress(address, prefixLength);
        return this;
    }


    public VpnBuilderWrapper addDnsServer(String address) {
        builder.addDnsServer(address);
        return this;
    }


    public VpnBuilderWrapper addRoute(String address, int prefixLength) {
        builder.addRoute(address, prefixLength);
        return this;
    }


    public VpnBuilderWrapper addSearchDomain(String domain) {
        builder.addSearchDomain(domain);
        return this;
    }

    public VpnBuilderWrapper setConfigureIntent(PendingIntent intent) {
        builder.setConfigureIntent(intent);
        return this;
    }

    VpnService.Builder getBuilder() {
        return builder;
    }


    public VpnBuilderWrapper setMtu(int mtu) {
        builder.setMtu(mtu);
        return this;
    }

    public VpnBuilderWrapper setUnderlyingNetworks(Network[] networks) {
        // VpnService.Builder.setUnderlyingNetworks exists only from API 22 on, so on older devices
        // the call is skipped and the networks are ignored without error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder.setUnderlyingNetworks(networks);
        }
        return this;
    }
}
