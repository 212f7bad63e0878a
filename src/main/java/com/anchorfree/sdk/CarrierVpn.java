/*
 * Drives the VPN service for one carrier's sessions through the SessionCallback methods. Starting
 * saves a zero connected timestamp, checks that the service is IDLE or ERROR, saves the config as
 * the last start for this client and starts the service with a bundle built without credentials;
 * stopping saves the same timestamp and sends the reason to the service. applySessionConfig
 * fetches session credentials and sends a rebuilt bundle flagged to update rules. A listener
 * registered in the constructor reapplies the last started config when a matching RemoteFileInfo
 * event arrives and that start belonged to this carrier.
 */
package com.anchorfree.sdk;

import app.vpn.core.callbacks.CompletionCallback;
import app.core.vpn.errors.MeasurementManager;
import app.util.task.TaggedLogger;
import bolts.Task;

import android.content.Context;
import android.os.Bundle;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.concurrent.Executor;

class CarrierVpn implements SessionCallback {

    private static final TaggedLogger logger = TaggedLogger.forTag("CarrierVPN");

    private final Context context;
    private final VpnServiceWrapper vpnApi;
    private final ConfigSource sessionStore;
    private final BundleFactory configBuilder;
    private final ServerRequests stateHolder;
    private final Executor executor;
    private ClientInfo clientInfo;

    CarrierVpn(
            Context context,
            VpnServiceWrapper serviceApi,
            ServerRequests stateHolder,
            ClientInfo clientInfo,
            ConfigSource sessionStore,
            ActionBroadcaster eventSink,
            BundleFactory configBuilder,
            Executor executor
    ) {
        this.context = context;
        this.vpnApi = serviceApi;
        this.stateHolder = stateHolder;
        this.clientInfo = clientInfo;
        this.sessionStore = sessionStore;
        this.configBuilder = configBuilder;
        this.executor = executor;

        // Registered at construction, so from then on every object the broadcaster delivers
        // reaches onStateChanged, which acts only on RemoteFileInfo.
        eventSink.addListener(o -> onStateChanged(clientInfo, sessionStore, o));
    }

    private void refreshOnCarrierChange(ClientInfo clientInfo, ConfigSource sessionStore) {
        // Reapplies the last start only if a client with the same carrier id made it; otherwise,
        // or with no saved client, the chain carries null and onSessionConfig does nothing.
        sessionStore.observeLastStartClient()
                .continueWithTask(task -> {
                    ClientInfo lpc = task.getResult();
                    if (lpc != null && clientInfo.getCarrierId().equals(lpc.getCarrierId())) {
                        return sessionStore.observeLastStart();
                    } else {
                        return Task.forResult(null);
                    }
                })
                .continueWith(this::onSessionConfig);
    }

    /**
     * Completes normally when the current state equals one of the allowed states and fails with
     * MeasurementManager otherwise. A faulted observation leaves getResult null, which matches no
     * state, so it fails the same way.
     */
    private Task<Void> checkState(final VpnState... allowedVpnState) {
        return vpnApi.observeVpnEvents()
                .continueWithTask(voidProbeSettings -> {
                    VpnState currentState = voidProbeSettings.getResult();
                    boolean passed = false;
                    for (VpnState vpnState : allowedVpnState) {
                        if (vpnState == currentState) {
                            passed = true;
                            break;
                        }
                    }
                    if (passed) {
                        return null;
                    } else {
                        throw new MeasurementManager("Wrong state to call start");
                    }
                });
    }

    private void bindResult(Task<Void> task, CompletionCallback callback) {
        task.continueWith(ResultAdapters.completionOperator(callback), executor);
    }

    private Object onSessionConfig(Task task) throws Exception {
        SessionConfig sessionConfig = (SessionConfig) task.getResult();
        if (sessionConfig != null) {
            // Reapplied with an empty callback, so a failure in this background refresh reaches no
            // caller.
            applySessionConfig(sessionConfig, CompletionCallback.EMPTY);
        }
        return null;
    }

    private void onStateChanged(ClientInfo clientInfo, ConfigSource sessionStore, Object event) {
        if (event instanceof RemoteFileInfo) {
            RemoteFileInfo remoteFileInfo = (RemoteFileInfo) event;
            // Needs both a name equal to this carrier id and the region bpl; a file named after
            // another carrier is ignored.
            if (remoteFileInfo.getName().equals(clientInfo.getCarrierId())
                    && "bpl".equals(remoteFileInfo.getRegion())) {
                refreshOnCarrierChange(clientInfo, sessionStore);
            }
        }
    }

    private Task startConnection(final SessionConfig config, Bundle bundle, Task task) throws Exception {
        return vpnApi.startWithCredentials(config.getVirtualLocation(), config.getReason(), config.getAppPolicy(), bundle);
    }

    private Task checkIdleOrError(Task task) throws Exception {
        return checkState(VpnState.IDLE, VpnState.ERROR);
    }

    private Task prepareSession(SessionConfig sessionConfig, Task task) throws Exception {
        return startSession(sessionConfig);
    }

    private Object completeStart(CompletionCallback callback, Task task) throws Exception {
        bindResult(task, callback);
        return null;
    }

    private Task<Void> startSession(SessionConfig sessionConfig) {
        // Credentials are passed as null here; updateRules builds the same kind of bundle with
        // fetched credentials.
        Bundle bundle = configBuilder.build(sessionConfig, null, clientInfo, "3.4.0", false);
        // The last start is saved before the service starts, and the start still runs if the save
        // failed, because it is chained with continueWithTask.
        return sessionStore.saveLastStart(sessionConfig, clientInfo)
                .continueWithTask(task -> startConnection(sessionConfig, bundle, task));
    }

    private Task stopSession(final String reason, Task task) throws Exception {
        return vpnApi.sendToService(reason);
    }

    private Task updateRules(SessionConfig config, Task probeSettings) throws Exception {
        Credentials credentials = (Credentials) probeSettings.getResult();

        Bundle bundle = configBuilder.build(config, credentials, clientInfo, "3.4.0", false);
        // Besides the credentials, this flag is what sets the bundle apart from the one
        // startSession builds.
        bundle.putBoolean("extra:update_rules", true);
        return vpnApi.sendWithBundle(config.getVirtualLocation(), config.getReason(), bundle);
    }

    @Override
    public void onSessionStarted(final SessionConfig config, CompletionCallback callback) {
        logger.debugFormat("StartVPN: session: %s", config.toString());
        // The state check runs even if saving the timestamp failed; onSuccessTask then skips the
        // start when the check failed, and completeStart passes either outcome to the callback on
        // executor.
        sessionStore.saveConnectedTs(0L)
                .continueWithTask(task -> checkIdleOrError(task))
                .onSuccessTask(task -> prepareSession(config, task))
                .continueWith(task -> completeStart(callback, task));
    }

    @Override
    public void onSessionEvent(final String sessionId, CompletionCallback callback) {
        // The sessionId argument is sent to the service as the reason; the stop runs even if
        // saving the timestamp failed.
        sessionStore.saveConnectedTs(0L)
                .continueWithTask(task -> stopSession(sessionId, task))
                .continueWith(ResultAdapters.completionOperator(callback), executor);
    }

    /**
     * Fetches the session info and sends the session config with updated rules to the VPN service.
     *
     * @param sessionConfig  - session config.
     * @param callback - completion callback.
     */
    public void applySessionConfig(SessionConfig sessionConfig, CompletionCallback callback) {
        // onSuccessTask skips updateRules when fetching session info fails, so that error goes
        // straight to the callback.
        stateHolder.fetchSessionInfo()
                .onSuccessTask(task -> updateRules(sessionConfig, task))
                .continueWith(ResultAdapters.completionOperator(callback), executor);
    }

}
