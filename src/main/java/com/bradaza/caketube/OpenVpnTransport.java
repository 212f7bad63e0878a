/*
 * Runs a VPN session on an OpenVPN engine. startTunnel builds the TUN interface from the
 * credentials' DNS servers and routes plus a fixed address, establishes it, and then starts the
 * engine with the credentials' config, user name and password. The engine reports back through the
 * VpnListener methods, and each one passes its event to the matching notify method of the base
 * class. stopTunnel stops the engine first and then closes the TUN descriptor.
 */
package com.bradaza.caketube;

import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.util.task.TaggedLogger;
import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.exceptions.VpnException;

import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;
import com.anchorfree.vpnsdk.vpnservice.Route;
import com.anchorfree.vpnsdk.vpnservice.TunnelCallback;
import com.anchorfree.vpnsdk.vpnservice.VpnBuilderWrapper;
import com.anchorfree.vpnsdk.vpnservice.VpnListener;
import com.anchorfree.vpnsdk.vpnservice.VpnServiceBase;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;
import com.bradaza.caketube.openvpn.VpnEngine;

import java.io.IOException;
import java.util.ArrayList;

import openvpn.core.engine.runtime.OpenVpnProcessRunnable;

/**
 * The OpenVPN transport of openvpn_tcp and openvpn_udp: it opens the session's TUN, then runs the
 * OpenVPN engine with the config, user name and password of the credentials, and passes on what
 * the engine reports (CONNECTED, byte counts, errors).
 */
public class OpenVpnTransport extends VpnServiceBase implements VpnListener {

    private static final TaggedLogger log = TaggedLogger.forTag("OpenVpnTransport");
    /**
     * Used both when start3 returns false and when the process later reports a failed start, so
     * the code alone does not tell these two cases apart.
     */
    static final int CODE_START_FAILED = -3;

    private final VpnEngine engine;
    /**
     * Set by startTunnel and cleared by stopTunnel; null while no TUN is open.
     */
    private ParcelFileDescriptor tunnel;

    public OpenVpnTransport(VpnEngine engine) {
        this.engine = engine;
    }

    @Override
    protected ConnectionStatus createHandler() {
        return new ConnectionStatus(new ArrayList<>(), new ArrayList<>(), getName(), "", "");
    }

    @Override
    protected void startTunnel(@NonNull Credentials credentials, @NonNull TunnelCallback callback) throws ErrorWrapper {
        VpnBuilderWrapper builder = callback.prepare(credentials);
        builder.addDnsServer(credentials.vpnParams.getDns1());
        builder.addDnsServer(credentials.vpnParams.getDns2());
        for (Route route : credentials.vpnParams.getRoutes()) {
            builder.addRoute(route.getRoute(), route.getMask());
        }
        builder.addAddress("10.8.0.2", 24);
        tunnel = callback.establish(builder);
        ProxyConfig proxy = new ProxyConfig(credentials.config, credentials.customParams.getString("username"),
                credentials.customParams.getString("password"), null, null);
        // start3 reports an immediate failure by returning false, which is thrown below. A failure
        // that comes later reaches onStartFailed and is passed to notifyError instead.
        boolean started = engine.start3(proxy, this, callback, new OpenVpnProcessRunnable.StartListener() {
            @Override
            public void onStarted() {
                log.debug("OpenVPN process started");
            }

            @Override
            public void onStartFailed(Throwable error) {
                // String.valueOf turns a null message into the text "null" instead of throwing.
                notifyError(new VpnException(CODE_START_FAILED, String.valueOf(error.getMessage())));
            }
        });
        if (!started) {
            throw new VpnException(CODE_START_FAILED, "OpenVPN could not be started");
        }
    }

    @Override
    protected void stopTunnel() {
        // A close failure is only logged, and the field is still set to null, so a second
        // stopTunnel does not close the descriptor again.
        engine.stop();
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException e) {
                log.warnError(e);
            }
            tunnel = null;
        }
    }

    @Override
    protected String getName() {
        // createHandler also passes this name to the ConnectionStatus it builds.
        return "openvpn";
    }

    @Override
    public void onParcelable(Parcelable parcelable) {
        notifyParcelable(parcelable);
    }

    @Override
    public void onStateChanged() {
        notifyStateChanged();
    }

    @Override
    public void onError(VpnException e) {
        notifyError(e);
    }

    @Override
    public void onTrafficUpdate(long bytesRx, long bytesTx) {
        notifyTraffic(bytesRx, bytesTx);
    }
}
