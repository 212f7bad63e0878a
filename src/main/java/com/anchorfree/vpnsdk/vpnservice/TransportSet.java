/*
 * Presents a fixed group of transports as one service, with one of them active at a time. The
 * group is built once and keyed by each transport's name. startTunnel and onRestore switch using
 * the transport_id in the credentials' custom params or in the saved Bundle. This object listens
 * to the active transport and re-emits its traffic, state, error and parcelable events through its
 * own notify methods, so outside listeners never follow the switch. Most calls go to the active
 * transport, while probe results are gathered from all of them.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.exceptions.VpnException;
import app.util.task.TaggedLogger;
import app.util.check.ObjectUtils;

import android.os.Bundle;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.network.probe.Probe;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransportSet extends VpnServiceBase implements VpnListener {

    private final Map<String, VpnServiceBase> transports;
    private final TaggedLogger log = TaggedLogger.forTag("TransportSet");

    private VpnServiceBase activeTransport;

    /**
     * Names come from getName at construction; when two transports share a name, only the later
     * one is kept.
     */
    public TransportSet(List<VpnServiceBase> transports) {
        Map<String, VpnServiceBase> transportMap = new HashMap<>();
        for (VpnServiceBase transport : transports) {
            transportMap.put(transport.getName(), transport);
        }
        this.transports = transportMap;
    }

    /**
     * Events arrive from the active transport because switchTo subscribes this object to it, and
     * they are passed on to this set's own listeners.
     */
    @Override
    public void onParcelable(Parcelable connectionInfo) {
        notifyParcelable(connectionInfo);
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
    public ConnectionStatus createHandler() {
        if (activeTransport != null) {
            return activeTransport.createHandler();
        }
        return ConnectionStatus.empty();
    }

    @Override
    public int getSetting(String setting) {
        if (activeTransport != null) {
            return activeTransport.getSetting(setting);
        }
        return 0;
    }

    @Override
    public int getPid() {
        if (activeTransport != null) {
            return activeTransport.getPid();
        }
        return 0;
    }

    @Override
    public void onTrafficUpdate(long inBytes, long outBytes) {
        notifyTraffic(inBytes, outBytes);
    }

    @Override
    protected String getName() {
        if (activeTransport != null) {
            return activeTransport.getName();
        }
        return "";
    }

    /**
     * Collects probes from every transport, not just the active one. The list is created only when
     * a transport has probes, so when none do, the shared empty list is returned; order follows
     * HashMap iteration.
     */
    @Override
    public List<Probe> getProbeResults() {
        List<Probe> result = null;
        for (VpnServiceBase transport : transports.values()) {
            List<Probe> transportProbes = transport.getProbeResults();
            if (!transportProbes.isEmpty()) {
                if (result == null) {
                    result = new ArrayList<>(transportProbes);
                } else {
                    result.addAll(transportProbes);
                }
            }
        }
        return result == null ? Collections.<Probe>emptyList() : result;
    }

    /**
     * An unknown name leaves no transport active, since the map lookup returns null, and the old
     * transport has already been unsubscribed.
     */
    private void switchTo(String name) {
        if (activeTransport != null) {
            activeTransport.removeListener(this);
        }
        activeTransport = transports.get(name);
        log.debug("Switched to transport " + name);
        if (activeTransport != null) {
            activeTransport.addListener(this);
        }
    }

    @Override
    public void onCommand(int what, Bundle data) {
        if (activeTransport != null) {
            activeTransport.onCommand(what, data);
        }
    }

    @Override
    public void onRestore(Bundle data) {
        // Switches only when the key is present; without it the current selection is kept and
        // restored.
        String transportId = data.getString("transport_id");
        if (data.containsKey("transport_id")) {
            switchTo(transportId);
        }
        if (activeTransport != null) {
            activeTransport.onRestore(data);
        }
    }

    @Override
    public void onRevoke() {
        if (activeTransport != null) {
            activeTransport.onRevoke();
        }
    }

    @Override
    public void startTunnel(Credentials credentials, TunnelCallback callback) throws ErrorWrapper {
        // Same rule as onRestore: when transport_id is absent, the current transport is kept.
        String transportId = credentials.customParams.getString("transport_id");
        if (credentials.customParams.containsKey("transport_id")) {
            switchTo(transportId);
        }
        // A transport must be selected by now, either through this call's transport_id or through
        // an earlier switch.
        ObjectUtils.requireNonNull(activeTransport);
        activeTransport.startTunnel(credentials, callback);
    }

    @Override
    protected void onCredentialsChanged(Credentials credentials) {
        if (activeTransport != null) {
            activeTransport.onCredentialsChanged(credentials);
        }
    }

    @Override
    public void stopTunnel() {
        if (activeTransport != null) {
            activeTransport.stopTunnel();
        }
    }

}
