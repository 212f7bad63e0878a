/*
 * Builds the SDK's shared core. The constructor pulls its collaborators from ServiceLocator,
 * assembles the credentials switcher and publishes it to CredentialsContentProvider. It then hooks
 * state, call and traffic notifiers onto the VPN service and installs the telemetry and logging
 * sinks. Callers fill the listener lists, and the notifiers deliver to them on the main scheduler.
 * getSessionChain gathers a SessionInfo2 by running three service queries one after another on a
 * single background thread; addListener and the telemetry tracker both use that chain. The static
 * helpers reach the instance through getInstance, so the holder must be set before any of them
 * runs.
 */
package com.anchorfree.sdk;

import bolts.Task;
import app.util.check.ObjectUtils;
import app.util.task.TaggedLogger;
import app.vpn.core.UnifiedLogger;
import app.vpn.core.callbacks.TrafficListener;
import app.vpn.core.callbacks.VpnCallListener;
import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.core.callbacks.ValueCallback;
import app.core.vpn.tracking.TrackerHub;

import android.content.Context;
import android.os.Bundle;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.sdk.notifier.TrafficNotifier;
import com.anchorfree.sdk.notifier.VpnCallNotifier;
import com.anchorfree.sdk.notifier.VpnStateNotifier;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy;
import com.anchorfree.vpnsdk.switcher.SwitchableCredentialsSource;
import com.anchorfree.vpnsdk.switcher.SwitchableCredentialsSource2;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsContentProvider;
import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import vpn.sdk.core.reporting.EventDispatcher;

class SdkCore {

    private static final TaggedLogger LOG = TaggedLogger.forTag("UnifiedSDK");
    /**
     * One worker thread runs every continuation of the session chain, so the builder updates from
     * the three query steps run one at a time.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Listener notifications and addListener results are posted through the executor of
     * Task.UI_THREAD_EXECUTOR.
     */
    static final ExecutorWrapper mainScheduler = new ExecutorWrapper(Task.UI_THREAD_EXECUTOR);

    /**
     * Copy-on-write lists let the notifiers iterate while other threads add or remove listeners,
     * without ConcurrentModificationException.
     */
    final List<VpnStateListener> stateListeners = new CopyOnWriteArrayList<>();
    final List<VpnCallListener> connectionListeners = new CopyOnWriteArrayList<>();
    final List<TrafficListener> errorListeners = new CopyOnWriteArrayList<>();
    final ConfigSource userRepository;
    final VpnServiceWrapper sessionStore;
    final ActionBroadcaster eventBus;
    final SwitchableCredentialsSource2 vpnSwitcher;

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
        app.vpn.core.SwitchableCredentialsSource executionProvider = ServiceLocator.getInstance().get(app.vpn.core.SwitchableCredentialsSource.class);
        SwitchableCredentialsSource firstSwitcher = ServiceLocator.getInstance().get(SwitchableCredentialsSource.class);

        // This reads eventBus and userRepository, so it must stay after the lines that assign
        // those fields.
        RemoteFileManager fileManager = createServiceComponent(context, storage, jsonMapper);

        vpnSwitcher = new SwitchableCredentialsSource2(
                jsonMapper,
                storage,
                userRepository,
                bundleFactory,
                executionProvider,
                firstSwitcher,
                fileManager);
        CredentialsContentProvider.setSwitcher(vpnSwitcher);
        // The three notifiers share the listener lists above and deliver through mainScheduler;
        // only the state notifier also receives the event bus.
        sessionStore.service.addStateListener(new VpnStateNotifier(stateListeners, eventBus, LOG, mainScheduler));
        sessionStore.service.addParcelableListener(new VpnCallNotifier(connectionListeners, LOG, mainScheduler));
        sessionStore.service.addProgressListener(new TrafficNotifier(errorListeners, LOG, mainScheduler));

        // The tracker gets getSessionChain as its SessionProvider, so each telemetry lookup builds
        // a fresh session snapshot.
        TelemetryTracker tracker = new TelemetryTracker(context, userRepository, eventBus, this::getSessionChain);
        TrackerHub.instance.register(tracker);
        // Events sent through EventDispatcher are routed into TrackerHub, which now includes the
        // tracker registered on the line above.
        EventDispatcher.INSTANCE.setListener(TrackerHub.instance::track);
        reporter = new UnifiedLogger(jsonMapper, storage);
        // From here on, TaggedLogger output goes to the unified logger, whose level dispatchStatus
        // later adjusts.
        TaggedLogger.setSink(reporter);
    }

    // Copies the connection status of the finished task, if any, into the builder
    static SessionInfo2.Builder applyConnectionStatus(SessionInfo2.Builder builder, Task task) throws Exception {
        // The task must have produced a ConnectionStatus or nothing. The same builder is returned
        // so that these helpers can be chained.
        ConnectionStatus status = (ConnectionStatus) task.getResult();
        if (status != null) {
            builder.setConnectionStatus(status);
        }
        return builder;
    }

    // Fills the builder from the credentials response, or with empty values when there is none
    static SessionInfo2.Builder applyCredentials(SessionInfo2.Builder builder, Task task) throws Exception {
        // A fresh BundleFactory with the switcher's Gson setup is built on every call, so this
        // static helper does not touch the SdkCore instance.
        BundleFactory bundleFactory = new BundleFactory(SwitchableCredentialsSource2.createGson());
        com.anchorfree.vpnsdk.vpnservice.credentials.Credentials response = (com.anchorfree.vpnsdk.vpnservice.credentials.Credentials) task.getResult();
        if (response != null) {
            // Session info, credentials and client info are all decoded from the response's
            // customParams bundle. Carrier id and transport are then taken from the decoded client
            // info and session config.
            Bundle bundle = response.customParams;
            SessionInfo sessionInfo = bundleFactory.readSessionInfo(bundle);
            Credentials credentials = bundleFactory.readCredentials(bundle);
            ClientInfo clientInfo = bundleFactory.readClientInfo(bundle);
            builder.setSessionConfig(sessionInfo.getSessionConfig());
            builder.setConfig(response.config);
            builder.setClientInfo(clientInfo);
            builder.setCarrier(clientInfo.getCarrierId());
            builder.setTransport(sessionInfo.getSessionConfig().getTransport());
            builder.setCredentials(credentials);
        } else {
            // With no response, client info and carrier keep whatever the builder already held.
            // Only session config, config, transport and credentials are reset.
            builder.setSessionConfig(SessionConfig.empty());
            builder.setConfig("");
            builder.setTransport("");
            builder.setCredentials(null);
        }
        return builder;
    }

    // Copies the VPN state of the finished task, if any, into the builder
    static SessionInfo2.Builder applyVpnState(SessionInfo2.Builder builder, Task task) throws Exception {
        VpnState state = (VpnState) task.getResult();
        if (state != null) {
            builder.setVpnState(state);
        }
        return builder;
    }

    private Task<SessionInfo2.Builder> connectSession(SessionInfo2.Builder sessionInfo) {
        // Reads the service's observed state and merges it into the builder through
        // ConfigApplyFunction on the worker thread. This is the third and last query in
        // getSessionChain.
        return sessionStore.observeState()
                .continueWith(new ConfigApplyFunction(sessionInfo), executor);
    }

    private Task<SessionInfo2.Builder> disconnectSession(SessionInfo2.Builder sessionInfo) {
        // Reads the service credentials and merges them through ServiceStopAdapter; this runs
        // second in getSessionChain.
        return sessionStore.observeCredentials()
                .continueWith(new ServiceStopAdapter(sessionInfo), executor);
    }

    private Task<SessionInfo2.Builder> reconnectSession(SessionInfo2.Builder sessionInfo) {
        // Reads the VPN events and merges them through ServiceStartAdapter; this runs first in
        // getSessionChain.
        return sessionStore.observeVpnEvents()
                .continueWith(new ServiceStartAdapter(sessionInfo), executor);
    }

    private Task<SessionInfo2.Builder> onSessionStart(Task<SessionInfo2.Builder> task) throws Exception {
        // Each step takes the builder left by the previous step, checks it with requireNonNull,
        // and passes it on to the next query.
        SessionInfo2.Builder sessionInfo = ObjectUtils.requireNonNull(task.getResult());
        return reconnectSession(sessionInfo);
    }

    private Task<SessionInfo2.Builder> onSessionStop(Task<SessionInfo2.Builder> task) throws Exception {
        SessionInfo2.Builder sessionInfo = ObjectUtils.requireNonNull(task.getResult());
        return disconnectSession(sessionInfo);
    }

    private Task<SessionInfo2.Builder> onSessionReconnect(Task<SessionInfo2.Builder> task) throws Exception {
        SessionInfo2.Builder sessionInfo = ObjectUtils.requireNonNull(task.getResult());
        return connectSession(sessionInfo);
    }

    static void dispatchStatus(int level) {
        // Requires the core to be set. Only the unified logger's level changes; the sink installed
        // by the constructor stays in place.
        getInstance().reporter.setLevel(level);
    }

    public static void showNotification(NotificationConfig config) {
        // continueWith runs the broadcast when the save finishes, whether it succeeded or failed.
        // The returned task is not kept.
        getInstance().userRepository.saveNotification(config).continueWith(task -> {
            getInstance().eventBus.broadcast(new EmptyParcelable2());
            return null;
        });
    }


    Task<SessionInfo2> getSessionChain() {
        // Starts from an empty builder and threads it through three service queries in order: VPN
        // events, then credentials, then state. Each query's result is merged before the next
        // query starts, and build runs only after all three have finished.
        return Task.forResult(new SessionInfo2.Builder())
                .continueWithTask(this::onSessionStart)
                .continueWithTask(this::onSessionStop)
                .continueWithTask(this::onSessionReconnect)
                .continueWith(task -> ObjectUtils.requireNonNull(task.getResult()).build());
    }

    void addListener(ValueCallback<SessionInfo2> listener) {
        // Each call builds a new chain. The listener is invoked on mainScheduler through
        // ResultAdapters.valueOperator, which receives the finished task.
        getSessionChain().continueWith(ResultAdapters.valueOperator(listener), mainScheduler);
    }

    void trackSessionEvent(String event, ClientInfo clientInfo, UnifiedSDKConfig config) {
        getInstance().userRepository.writeClient(event, clientInfo, config);
    }

    static synchronized SdkCore getInstance() {
        // Synchronized, so callers on any thread read the core stored in SdkCoreHolder; a holder
        // that is still unset hits the requireNonNull check.
        return ObjectUtils.requireNonNull(SdkCoreHolder.core);
    }

    static Context getAppContext() {
        // Goes through getInstance, so it carries the same requirement that the core is already
        // set.
        return ObjectUtils.requireNonNull(getInstance().context);
    }

    private RemoteFileManager createServiceComponent(Context context, KeyValueStorage storage, Gson jsonMapper) {
        // Each of CnlSwitchHandler, NotificationController and the CnlProviderFactory /
        // RemoteFileManager pair gets its own single-thread executor, so their work is serialized
        // apart from the chain worker.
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
