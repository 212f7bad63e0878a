/*
 * Reacts to network changes and broadcast events by posting a ServiceClientPair of VPN state and
 * client info. A refresh reads the stored connect timestamp, then the stored clients, then runs
 * postStateSwitchEvents on the injected executor. The constructor hands this handler to the
 * reconnect policy, registers a patcher under "cnl:transport:hydra" and subscribes to the
 * broadcaster. isCnlAvailable checks the same client list against the carrier registry.
 */
package com.anchorfree.sdk;

import android.util.Pair;

import app.network.NetworkChangeListener;
import app.network.NetworkInfoExtended;
import app.spec.reflect.ClassSpec;
import app.util.task.TaggedLogger;
import bolts.Task;
import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.exceptions.CnlBlockedException;
import com.anchorfree.sdk.networkstatus.NetworkStatusParcel;
import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.List;
import java.util.concurrent.Executor;

public class CnlSwitchHandler implements NetworkChangeListener {

    private static final TaggedLogger logger = TaggedLogger.forTag("CNLSwitchHandler");

    private final Executor executor;
    private final ConfigSource configSource;
    private final ActionBroadcaster actionBroadcaster;
    private final CarrierRegistry carrierRegistry;

    public CnlSwitchHandler(
            CarrierRegistry carrierRegistry,
            ReconnectPolicy reconnectProcessor,
            ActionBroadcaster actionBroadcaster,
            ConfigSource configSource,
            Executor executor) {

        this.executor = executor;
        this.configSource = configSource;
        this.actionBroadcaster = actionBroadcaster;
        this.carrierRegistry = carrierRegistry;

        reconnectProcessor.createTask(
                "CNLSwitchHandler",
                this
        );
        configSource.saveMiddlePatcher("cnl:transport:hydra", ClassSpec.of(CnlConfigPatcher.class));
        // Every broadcaster event goes to onCnlEvent on a background thread, including the events
        // this class posts itself.
        actionBroadcaster.addListener(event -> onCnlEvent(configSource, event));
    }

    /**
     * Takes the finished timestamp task and chains a client lookup onto it; the event posting then
     * runs on the injected executor.
     */
    private Task refreshCnl(Task connectedTs) throws Exception {
        return configSource.observeClients()
                .continueWith(
                        clients -> postStateSwitchEvents(connectedTs, clients),
                        executor);
    }

    /**
     * Returns true at the first client whose carrier id the registry supports, and false for a
     * null list, an empty list or no match.
     */
    private Boolean matchesCarrier(Task clients) throws Exception {
        List<ClientInfo> value = (List<ClientInfo>) clients.getResult();
        if (value != null) {
            for (ClientInfo clientInfo : value) {
                if (carrierRegistry.isSupported(clientInfo.getCarrierId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onCnlEvent(ConfigSource configSource, Object event) {
        // Remember when the CNL blocked a connection
        if (event instanceof ParcelableHolder && ((ParcelableHolder) event).getValue() instanceof CnlBlockedException) {
            // postStateSwitchEvents reads this timestamp later, and any non-zero value makes it
            // post CONNECTED for clients that have no known state.
            configSource.saveConnectedTs(System.currentTimeMillis());
        }

        if (event instanceof NetworkStatusParcel) {
            refreshState();
        }
    }

    /**
     * The first client with a registry state is posted and ends the loop, while a client before it
     * with no state gets CONNECTED if a timestamp exists. Example: clients A (no state), B
     * (DISCONNECTED) and C with timestamp 1000 give CONNECTED for A, then DISCONNECTED for B, and
     * C is never reached.
     */
    private Object postStateSwitchEvents(Task connectedTs, Task clients) throws Exception {
        Long connectTs = (Long) connectedTs.getResult();
        List<ClientInfo> value = (List<ClientInfo>) clients.getResult();
        if (value != null) {
            for (ClientInfo clientInfo : value) {
                VpnState state = carrierRegistry.getState(clientInfo.getCarrierId());
                if (state != null) {
                    logger.debugFormat("Post StateSwitchEvent for state: %s info: %s", state, clientInfo);
                    actionBroadcaster.broadcast(new ServiceClientPair(Pair.create(state, clientInfo)));
                    return null;
                }
                // The boxed Long is unboxed for the comparison with 0, so the check is numeric.
                if (connectTs != null && connectTs != 0) {
                    VpnState state1 = VpnState.CONNECTED;
                    logger.debugFormat("Post StateSwitchEvent for state: %s info: %s for manualConnect: %d", state1, clientInfo, connectTs);
                    actionBroadcaster.broadcast(new ServiceClientPair(Pair.create(state1, clientInfo)));
                }
            }
        }
        return null;
    }

    private void refreshState() {
        // The chained task is not returned, so callers cannot wait for the refresh or see its
        // errors.
        configSource.observeConnectedTs()
                .continueWith(probeSettings -> refreshCnl(probeSettings));
    }

    @Override
    public void onNetworkChanged(NetworkInfoExtended network) {
        logger.debugFormat("onNetworkChange network: %s", network);
        refreshState();
    }

    /**
     * Completes on the executor with whether any stored client's carrier is supported.
     */
    public Task<Boolean> isCnlAvailable() {
        return configSource.observeClients()
                .continueWith(clients -> matchesCarrier(clients), executor);
    }
}
