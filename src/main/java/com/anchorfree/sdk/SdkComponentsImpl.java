/*
 * Builds the SDK's backend client and session manager from services held in ServiceLocator, then
 * reacts to broadcast events for this client's carrier. The constructor wires storage, config
 * source, bundle factory and event bus into a ServerApi and a CarrierVpn, creates a CarrierSetup,
 * and obtains a RemoteConfigLoader built with the client and backend. onEvent forces a config
 * refresh when a StringParcelable names this carrier, and for a ServiceClientPair of this carrier
 * registers a VPN state listener that restarts the last session.
 */
package com.anchorfree.sdk;

import bolts.Task;
import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;

import com.google.gson.Gson;

import android.content.Context;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.utils.DeviceIdResolver;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.sdk.storage.StorageUtils;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.HashMap;
import java.util.Map;

class SdkComponentsImpl implements SdkComponent {

    private final CarrierVpn sessionManager;
    private final ActionBroadcaster eventBus;
    private final ServerApi backend;

    SdkComponentsImpl(ClientInfo clientInfo, UnifiedSDKConfig config) {
        KeyValueStorage keyValueStorage = ServiceLocator.getInstance().get(KeyValueStorage.class);
        ConfigSource configSource = ServiceLocator.getInstance().get(ConfigSource.class);
        BundleFactory bundleFactory = ServiceLocator.getInstance().get(BundleFactory.class);
        DeviceIdResolver deviceIdResolver = ServiceLocator.getInstance().get(DeviceIdResolver.class);
        eventBus = ServiceLocator.getInstance().get(ActionBroadcaster.class);

        Context context = SdkCore.getAppContext();

        // The device id comes from app storage and is passed to the backend factory.
        String deviceId = StorageUtils.getStoredId(SdkCore.getAppContext());

        VpnServiceWrapper vpnService = ServiceLocator.getInstance().get(VpnServiceWrapper.class);

        SessionProbeProvider hookProvider = new SessionProbeProvider(configSource, "client", vpnService);
        // executorFor(config.getMode()) is called separately for the backend, the session manager
        // and CarrierSetup, so each gets the executor chosen for the configured callback mode.
        this.backend = ServerApiFactory.create(context, clientInfo, "3.4.0", deviceId, hookProvider, SdkBootstrap.executorFor(config.getMode()));
        sessionManager = new CarrierVpn(
            SdkCore.getAppContext(),
            vpnService,
            new ServerRequests(backend),
            clientInfo,
            configSource,
            eventBus,
            bundleFactory,
            SdkBootstrap.executorFor(config.getMode())
        );

        final Gson jsonMapper = ServiceLocator.getInstance().get(Gson.class);
        new CarrierSetup(jsonMapper, keyValueStorage, clientInfo.getCarrierId(), eventBus, SdkBootstrap.executorFor(config.getMode()));

        // The keys "client" and "backend" are the arguments getWith passes along to build the
        // RemoteConfigLoader.
        final Map<String, Object> providerArgs = new HashMap<>();
        providerArgs.put("client", clientInfo);
        providerArgs.put("backend", this.backend);

        final RemoteConfigLoader loader = ServiceLocator.getInstance()
            .getWith(RemoteConfigLoader.class, providerArgs);

        // The listener captures clientInfo and loader, so every event is checked against this
        // instance's carrier id.
        eventBus.addListener(o -> onEvent(clientInfo, loader, o));
    }

    private void onEvent(ClientInfo clientInfo, RemoteConfigLoader loader, Object o) {
        // A StringParcelable whose value equals the carrier id triggers forceRefresh with 0.
        if (o instanceof StringParcelable &&
            ((StringParcelable) o).getValue().equals(clientInfo.getCarrierId())
        ) {
            loader.forceRefresh(0);
        }

        if (o instanceof ServiceClientPair) {
            ServiceClientPair pair = (ServiceClientPair) o;
            // Pairs for another carrier return early, before any listener is registered.
            if (!pair.getPair().second.getCarrierId().equals(clientInfo.getCarrierId())) {
                return;
            }
            // A new state listener is added each time a matching pair arrives.
            SdkRegistry.addEventListener(new ValueCallback<VpnState>() {
                private Object restartWithConfig(Task probeSettings) throws Exception {
                    // observeLastStart yields the last started session config; when it is null
                    // nothing is restarted.
                    SessionConfig sessionConfig = (SessionConfig) probeSettings.getResult();
                    if (sessionConfig != null) {
                        // The reason is set to "a_network" before the session manager is told a
                        // session started again.
                        sessionConfig.updateReason("a_network");
                        sessionManager.onSessionStarted(sessionConfig, CompletionCallback.EMPTY);
                    }
                    return null;
                }

                @Override
                public void onSuccess(VpnState vpnState) {
                    // Restarts only when the pair recorded CONNECTED and the reported state is
                    // IDLE, that is the connection dropped from connected to idle.
                    if (pair.getPair().first == VpnState.CONNECTED && vpnState == VpnState.IDLE) {
                        SdkCore.getInstance().userRepository.observeLastStart().continueWith(probeSettings -> restartWithConfig(probeSettings));
                    }
                }

                @Override
                public void onError(ErrorWrapper errorWrapper) {
                }
            });
        }
    }

    @Override
    public ServerApi getSessionInfo() {
        return backend;
    }

    @Override
    public SessionCallback getServerInfo() {
        return sessionManager;
    }
}
