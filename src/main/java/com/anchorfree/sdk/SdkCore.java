package com.anchorfree.sdk;

import bolts.Task;
import app.util.check.ObjectUtils;
import app.util.task.TaggedLogger;
import app.core.vpn.ExecutionProvider;
import app.vpn.core.UnifiedLogger;
import app.core.vpn.callback.ConnectionListener;
import app.vpn.core.callbacks.TrafficListener;
import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.core.callbacks.ValueCallback;
import app.core.vpn.tracking.TrackerHub;

import android.content.Context;
import android.os.Bundle;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.sdk.notifier.ConnectionNotifier;
import com.anchorfree.sdk.notifier.ErrorNotifier;
import com.anchorfree.sdk.notifier.StateNotifier;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy;
import com.anchorfree.vpnsdk.switcher.SwitchableCredentialsSource;
import com.anchorfree.vpnsdk.switcher.CredentialsSwitcher;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsContentProvider;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsResponse;
import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.anchorfree.vpnsdk.vpnservice.ProcessUtils;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide wiring of the SDK, reached through getInstance, which requires SdkCoreHolder.core
 * to be set.
 */
class SdkCore {

    private static final TaggedLogger LOG = TaggedLogger.forTag("UnifiedSDK");
    /**
     * Every continuation step of every session chain runs on this one thread, one after another.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Listener notifications and addListener results are posted through the executor of
     * Task.UI_THREAD_EXECUTOR.
     */
    static final ExecutorWrapper mainScheduler = new ExecutorWrapper(Task.UI_THREAD_EXECUTOR);

    /**
     * Copy-on-write, so listeners can be added while the notifiers iterate the lists.
     */
    final List<VpnStateListener> stateListeners = new CopyOnWriteArrayList<>();
    final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    final List<TrafficListener> errorListeners = new CopyOnWriteArrayList<>();
    final ConfigSource userRepository;
    final VpnServiceWrapper sessionStore;
    final ActionBroadcaster eventBus;
    final CredentialsSwitcher vpnSwitcher;

    private final Context context;
    private final UnifiedLogger reporter;

    SdkCore(Context context) {
        this.context = context;

        KeyValueStorage storage = ServiceLocator.getInstance().get(KeyValueStorage.class);
        this.userRepository = ServiceLocator.getInstance().get(ConfigSource.class);
        this.sessionStore = ServiceLocator.getInstance().get(VpnServiceWrapper.class);
        this.eventBus = ServiceLocator.getInstance().get(ActionBroadcaster.class);
        Gson jsonMapper = ServiceLocator.getInstance().get(Gson.class);
        BundleFactory bundleFactory = ServiceLocator.getInstance().get(BundleFactory.class);
        ExecutionProvider executionProvider = ServiceLocator.getInstance().get(ExecutionProvider.class);
        SwitchableCredentialsSource firstSwitcher = ServiceLocator.getInstance().get(SwitchableCredentialsSource.class);

        // Must be built before the switcher, which takes this file manager.
        RemoteFileManager fileManager = createServiceComponent(context, storage, jsonMapper);

        vpnSwitcher = new CredentialsSwitcher(
                jsonMapper,
                storage,
                userRepository,
                bundleFactory,
                executionProvider,
                firstSwitcher,
                fileManager);
        CredentialsContentProvider.setSwitcher(vpnSwitcher);
        sessionStore.service.addStateListener(new StateNotifier(stateListeners, eventBus, LOG, mainScheduler));
        sessionStore.service.addConnectionListener(new ConnectionNotifier(connectionListeners, LOG, mainScheduler));
        sessionStore.service.addErrorListener(new ErrorNotifier(errorListeners, LOG, mainScheduler));

        // The tracker pulls snapshots through getSessionChain, so each telemetry report builds and
        // runs a fresh chain.
        TelemetryTracker tracker = new TelemetryTracker(context, userRepository, eventBus, this::getSessionChain);
        TrackerHub.instance.register(tracker);
        if (ProcessUtils.isVpnProcess(context)) {
            createServiceComponent(context, storage, jsonMapper);
        }
        reporter = new UnifiedLogger(jsonMapper, storage);
        // From here on TaggedLogger output goes to this reporter, whose level dispatchStatus sets.
        TaggedLogger.setSink(reporter);
    }

    // Copies the connection status of the finished task, if any, into the builder
    static SessionSnapshot.Builder applyConnectionStatus(SessionSnapshot.Builder builder, Task task) throws Exception {
        ConnectionStatus status = (ConnectionStatus) task.getResult();
        if (status != null) {
            builder.setConnectionStatus(status);
        }
        return builder;
    }

    // Fills the builder from the credentials response, or with empty values when there is none
    static SessionSnapshot.Builder applyCredentials(SessionSnapshot.Builder builder, Task task) throws Exception {
        BundleFactory bundleFactory = new BundleFactory(CredentialsSwitcher.createMapper());
        CredentialsResponse response = (CredentialsResponse) task.getResult();
        // With no response, client info and carrier id are left unset, while the config, VPN
        // config, transport and credentials are reset to empty values.
        if (response != null) {
            Bundle bundle = response.extras;
            // Session info, credentials and client info are all read from the same extras bundle.
            SessionInfo sessionInfo = bundleFactory.readSessionInfo(bundle);
            Credentials credentials = bundleFactory.readCredentials(bundle);
            ClientInfo clientInfo = bundleFactory.readClientInfo(bundle);
            builder.setSessionConfig(sessionInfo.getSessionConfig());
            builder.setVpnConfig(response.vpnConfig);
            builder.setClientInfo(clientInfo);
            builder.setCarrierId(clientInfo.getCarrierId());
            builder.setTransport(sessionInfo.getSessionConfig().getTransport());
            builder.setCredentials(credentials);
        } else {
            builder.setSessionConfig(SessionConfig.empty());
            builder.setVpnConfig("");
            builder.setTransport("");
            builder.setCredentials(null);
        }
        return builder;
    }

    // Copies the VPN state of the finished task, if any, into the builder
    static SessionSnapshot.Builder applyVpnState(SessionSnapshot.Builder builder, Task task) throws Exception {
        VpnState state = (VpnState) task.getResult();
        if (state != null) {
            builder.setVpnState(state);
        }
        return builder;
    }

    /**
     * Reads the service state and applies it through ConfigApplyFunction; this is the last step
     * that getSessionChain runs.
     */
    private Task<SessionSnapshot.Builder> connectSession(SessionSnapshot.Builder sessionInfo) {
        return sessionStore.observeState()
                .continueWith(new ConfigApplyFunction(sessionInfo), executor);
    }

    private Task<SessionSnapshot.Builder> disconnectSession(SessionSnapshot.Builder sessionInfo) {
        return sessionStore.observeCredentials()
                .continueWith(new ServiceStopAdapter(sessionInfo), executor);
    }

    private Task<SessionSnapshot.Builder> reconnectSession(SessionSnapshot.Builder sessionInfo) {
        return sessionStore.observeVpnEvents()
                .continueWith(new ServiceStartAdapter(sessionInfo), executor);
    }

    /**
     * requireNonNull makes an empty result from the previous step fail the chain instead of
     * passing a null builder on.
     */
    private Task<SessionSnapshot.Builder> onSessionStart(Task<SessionSnapshot.Builder> task) throws Exception {
        SessionSnapshot.Builder sessionInfo = ObjectUtils.requireNonNull(task.getResult());
        return reconnectSession(sessionInfo);
    }

    private Task<SessionSnapshot.Builder> onSessionStop(Task<SessionSnapshot.Builder> task) throws Exception {
        SessionSnapshot.Builder sessionInfo = ObjectUtils.requireNonNull(task.getResult());
        return disconnectSession(sessionInfo);
    }

    private Task<SessionSnapshot.Builder> onSessionReconnect(Task<SessionSnapshot.Builder> task) throws Exception {
        SessionSnapshot.Builder sessionInfo = ObjectUtils.requireNonNull(task.getResult());
        return connectSession(sessionInfo);
    }

    /**
     * Changes the level of the reporter that receives all TaggedLogger output.
     */
    static void dispatchStatus(int level) {
        getInstance().reporter.setLevel(level);
    }

    public static void showNotification(NotificationConfig config) {
        // The change event is broadcast only after the save task completes, inside its
        // continuation.
        getInstance().userRepository.saveNotification(config).continueWith(task -> {
            getInstance().eventBus.broadcast(new NotificationChangedEvent());
            return null;
        });
    }


    /**
     * Each call starts from an empty builder and queries the service again: VPN events first, then
     * credentials, then state. Each step continues with the builder from the step before, and
     * build runs only at the end.
     */
    Task<SessionSnapshot> getSessionChain() {
        return Task.forResult(new SessionSnapshot.Builder())
                .continueWithTask(this::onSessionStart)
                .continueWithTask(this::onSessionStop)
                .continueWithTask(this::onSessionReconnect)
                .continueWith(task -> ObjectUtils.requireNonNull(task.getResult()).build());
    }

    void addListener(ValueCallback<SessionSnapshot> listener) {
        // The finished snapshot reaches the listener through mainScheduler.
        getSessionChain().continueWith(CallbackAdapter.adapt(listener), mainScheduler);
    }

    void trackSessionEvent(String event, ClientInfo clientInfo, UnifiedSDKConfig config) {
        getInstance().userRepository.saveClient(event, clientInfo, config);
    }

    /**
     * Synchronized read of the holder; it fails when the core has not been set yet.
     */
    static synchronized SdkCore getInstance() {
        return ObjectUtils.requireNonNull(SdkCoreHolder.core);
    }

    static Context getAppContext() {
        return ObjectUtils.requireNonNull(getInstance().context);
    }

    /**
     * Each call creates a new handler, controller and file manager, together with four new
     * single-thread executors.
     */
    private RemoteFileManager createServiceComponent(Context context, KeyValueStorage storage, Gson jsonMapper) {
        CarrierRegistry carrierRegistry = ServiceLocator.getInstance().get(CarrierRegistry.class);
        ReconnectPolicy reconnectPolicy = ServiceLocator.getInstance().get(ReconnectPolicy.class);
        CnlSwitchHandler cnlSwitchHandler = new CnlSwitchHandler(carrierRegistry, reconnectPolicy, eventBus,
                userRepository, Executors.newSingleThreadExecutor());

        NotificationController notificationController = new NotificationController(context, cnlSwitchHandler,
                eventBus, userRepository, new ConfigStore(context), Executors.newSingleThreadExecutor());

        RemoteConfigStorage remoteConfigStorage = ServiceLocator.getInstance().get(RemoteConfigStorage.class);
        RetryHelper retryHelper = ServiceLocator.getInstance().get(RetryHelper.class);
        RemoteFileManager fileManager = new RemoteFileManager(jsonMapper, remoteConfigStorage,
                storage, userRepository,
                new CnlProviderFactory(storage, new FileDownloader(), retryHelper, eventBus, Executors.newSingleThreadExecutor()),
                Executors.newSingleThreadExecutor());

        return fileManager;
    }
}
