/*
 * Routes VPN service calls to one of several transport implementations, chosen per connection.
 * startTunnel resolves a TransportConfig from the credentials, and selectTransport finds or builds
 * the matching transport. Every other call is forwarded to whichever transport is active, with
 * neutral defaults when none is. Created transports are cached by config name and reused on later
 * switches. Listeners are kept here and moved onto each newly selected transport, so callers
 * register once however often the transport changes, and onRestore rebuilds the selection from
 * saved session state.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.core.SwitchableCredentialsSource;
import app.vpn.core.errors.ErrorWrapper;
import app.util.task.TaggedLogger;
import bolts.Task;

import android.os.Bundle;

import com.anchorfree.sdk.exceptions.InvalidTransportException;
import com.anchorfree.sdk.TransportConfig;
import com.anchorfree.sdk.SessionInfo;
import com.anchorfree.sdk.BundleFactory;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.vpnsdk.network.probe.Probe;
import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;
import com.anchorfree.vpnsdk.vpnservice.transport.TransportFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwitchableTransport extends VpnServiceBase {

    private static final TaggedLogger log = TaggedLogger.forTag("SwitchableTransport");
    /**
     * Null until startTunnel or onRestore selects a transport.
     */
    VpnServiceBase activeTransport = null;

    /**
     * Cache keyed by TransportConfig name. Entries are never removed, so a name maps to the same
     * instance for the life of this object.
     */
    private Map<String, VpnServiceBase> transports = new HashMap<>();
    /**
     * Listeners added here, kept so that a transport selected later gets them too.
     */
    private final List<VpnListener> listeners = new CopyOnWriteArrayList<>();
    private BundleFactory settings;
    private final TransportFactory transportFactory;
    private final ConfigSource serverProvider;
    private final SwitchableCredentialsSource transportBuilder;
    /**
     * Passed to each transport the builder creates, together with the fallback probe and the
     * factory.
     */
    private final SocketProtector networkProbe;
    private final SocketProtector fallbackProbe;

    public SwitchableTransport(SwitchableCredentialsSource transportBuilder, BundleFactory settings,
                               ConfigSource serverProvider, TransportFactory transportFactory,
                               SocketProtector networkProbe, SocketProtector fallbackNetworkProbe) {
        this.transportBuilder = transportBuilder;
        this.settings = settings;
        this.transportFactory = transportFactory;
        this.serverProvider = serverProvider;
        this.networkProbe = networkProbe;
        this.fallbackProbe = fallbackNetworkProbe;
    }

    // Reuses a cached transport for the config's name or creates and caches a new one.
    // The listeners move from the previous transport to the selected one.
    private void selectTransport(TransportConfig config) {
        // Detaching first stops the outgoing transport from delivering events to these listeners
        // once it is no longer active.
        if (activeTransport != null) {
            for (VpnListener listener : listeners) {
                activeTransport.removeListener(listener);
            }
        }
        activeTransport = transports.get(config.getName());
        if (activeTransport == null) {
            // The builder may return null; then nothing is cached and activeTransport stays null,
            // which startTunnel turns into InvalidTransportException.
            activeTransport = transportBuilder.createVpnService(config.getTransport().getType(),
                    networkProbe,
                    fallbackProbe, transportFactory);
            if (activeTransport != null) {
                transports.put(config.getName(), activeTransport);
                // Created after the service's onCreate, so it gets its own here.
                activeTransport.onCreate();
            }
        }
        if (activeTransport != null) {
            for (VpnListener listener : listeners) {
                activeTransport.addListener(listener);
            }
        }
    }

    @Override
    protected void onCreate() {
        if (activeTransport != null) {
            activeTransport.onCreate();
        }
    }

    @Override
    public void addListener(VpnListener listener) {
        // Kept for transports selected later, and handed to the one active now.
        listeners.add(listener);
        if (activeTransport != null) {
            activeTransport.addListener(listener);
        }
    }

    @Override
    public ConnectionStatus createHandler() {
        if (activeTransport != null) {
            return activeTransport.createHandler();
        }
        return ConnectionStatus.empty();
    }

    @Override
    public int getSetting(String key) {
        if (activeTransport != null) {
            return activeTransport.getSetting(key);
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
    protected String getName() {
        if (activeTransport != null) {
            return activeTransport.getName();
        }
        return "";
    }

    @Override
    public List<Probe> getProbeResults() {
        if (activeTransport != null) {
            return activeTransport.getProbeResults();
        }
        return Collections.emptyList();
    }

    @Override
    public void removeListener(VpnListener listener) {
        // Removed from both the stored list and the active transport; earlier transports already
        // lost it when they were switched away from.
        listeners.remove(listener);
        if (activeTransport != null) {
            activeTransport.removeListener(listener);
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
        // Reads the saved session and fetches the transport configs, then selects the config whose
        // name matches the session's transport and lets that transport restore from the same
        // Bundle. If the list is null or no name matches, the current selection is left as it was.
        try {
            SessionInfo clientState = settings.readSessionInfo(data);

            Task<List<TransportConfig>> configs = serverProvider.observeTransports();
            // Blocks the calling thread until the configs task is done.
            configs.waitForCompletion();
            List<TransportConfig> transports = configs.getResult();
            if (transports != null) {
                for (TransportConfig config : transports) {
                    if (config.getName().equals(clientState.getSessionConfig().getTransport())) {
                        selectTransport(config);
                        if (activeTransport != null) {
                            activeTransport.onRestore(data);
                        }
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure is logged and swallowed, so restore never throws to its caller.
            log.warnError(throwable);
        }
    }

    @Override
    protected void onEvent(String reason, String action) {
        if (activeTransport != null) {
            activeTransport.onEvent(reason, action);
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
        // Selection runs on every start, so the transport can change between tunnels; the
        // previously active one is not stopped here.
        TransportConfig transport = settings.getTransportConfig(credentials);
        selectTransport(transport);
        if (activeTransport == null) {
            throw new InvalidTransportException();
        }
        activeTransport.startTunnel(credentials, callback);
    }

    @Override
    public void onCredentialsChanged(Credentials credentials) {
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
