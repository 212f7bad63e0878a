package com.anchorfree.vpnsdk.network.probe;

import android.content.Context;

/**
 * Factory for complete probe object
 */
public interface ProbeFactory {

    /**
     * The protector is what the created probes use to shield their sockets from the VPN.
     */
    NetworkFullProbe createProbe(Context context, SocketProtector protector);
}
