package com.anchorfree.vpnsdk.vpnservice;

import app.network.NetworkTypeResolver;
import app.util.io.IoUtils;
import app.util.task.TaggedLogger;
import app.vpn.core.VpnServiceFactory;
import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.exceptions.PermissionRevokedException;
import app.vpn.session.CallbackDispatcher;
import app.vpn.session.ConnectionController;
import app.vpn.session.CredentialsManager;
import app.vpn.session.NotificationFactory;
import app.vpn.session.StartParamsStore;
import app.vpn.session.VpnServiceStarter;
import bolts.Task;
import com.google.gson.Gson;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.vpnsdk.network.probe.BypassProtector;
import com.anchorfree.vpnsdk.network.probe.NetworkFullProbe;
import com.anchorfree.vpnsdk.network.probe.Probe;
import com.anchorfree.vpnsdk.network.probe.ProbeFactory;
import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.reconnect.ReconnectManager;
import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy2;
import com.anchorfree.vpnsdk.reconnect.ReconnectSettings;
import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;
import com.anchorfree.vpnsdk.vpnservice.config.ClassInflator;
import com.anchorfree.vpnsdk.vpnservice.config.ClassSpec;
import com.anchorfree.vpnsdk.vpnservice.config.ConfigException;
import com.anchorfree.vpnsdk.vpnservice.config.ServiceConfigurator;
import com.anchorfree.vpnsdk.vpnservice.config.VpnConfigProvider;
import com.anchorfree.vpnsdk.vpnservice.config.VpnServiceConfig;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsCallback;
import com.anchorfree.vpnsdk.vpnservice.transport.TransportFactory;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The VPN service. It builds the service side (VpnController with its helpers, the transport from
 * the service config, the reconnect manager) in onCreate and serves clients through
 * AFVpnServiceBinder, which it returns for every bind, the system's included.
 *
 * <p>The service config is raw JSON named by the manifest meta-data
 * {@value #VPN_CONFIG_META_KEY}: {"transport_factory":{"type":...}, "network_probe_factory":
 * {"type":...}, "captive_portal_checker":{"type":...}, "reconnect_settings":{...}}. Transport
 * factory and reconnect settings are required; the other two may be left out.
 */
public class AFVpnService extends VpnService implements TunnelCallback,
        VpnController.StartHandler,
        ServiceConfigurator,
        TransportFactory {

    /**
     * Manifest meta-data holding the id of the raw service config.
     */
    public static final String VPN_CONFIG_META_KEY = "com.anchorfree.vpnsdk.config";

    private static final TaggedLogger logger = TaggedLogger.forTag("AFVpnService");

    /**
     * Serves the binder's calls; AFVpnServiceBinder blocks its binder threads on it.
     */
    private final ExecutorService binderExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs the steps of VpnController's start and stop chains, one at a time.
     */
    private final ExecutorService controllerExecutor = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final app.vpn.session.VpnState stateMachine = new app.vpn.session.VpnState();
    /**
     * Told the outcome of every start, in addition to the start's own callback.
     */
    private final RemoteCallbackList<ConnectionCallback> connectionCallbacks = new RemoteCallbackList<>();

    private SocketProtector rawProtector;
    private BypassProtector killSwitchProtector;
    private BypassProtector captivePortalProtector;
    private CallbackDispatcher callbackDispatcher;
    private TransportErrorHandler transportErrorHandler;
    private CredentialsManager credentialsManager;
    private ConnectionController connectionController;
    private StartParamsStore startParamsStore;
    private NotificationFactory notificationFactory;
    private VpnController vpnController;
    private ReconnectManager reconnectManager;
    private VpnServiceBase transport;
    private NetworkFullProbe networkProbe;
    private AFVpnServiceBinder binder;

    /**
     * Action of the broadcast sent when the system starts the service for always-on VPN.
     * RemoteVpnClient listens for it and asks the service to start again from the stored start
     * arguments.
     */
    @NonNull
    public static String getAlwaysOnAction(@NonNull Context context) {
        return context.getPackageName() + ".vpnsdk.ALWAYS_ON";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.debug("onCreate");

        rawProtector = new SocketProtector() {
            @Override
            public boolean protectSocket(ParcelFileDescriptor socket) {
                return protect(socket.getFd());
            }

            @Override
            public boolean protectFd(int fd) {
                return protect(fd);
            }
        };
        // VpnController allows or forbids these per start: the first with the kill switch, the
        // second with the captive portal bypass block.
        killSwitchProtector = new BypassProtector(true, rawProtector, "kill_switch");
        captivePortalProtector = new BypassProtector(true, rawProtector, "captive_portal");

        callbackDispatcher = new CallbackDispatcher(logger, stateMachine);
        transportErrorHandler = new TransportErrorHandler(scheduler);
        credentialsManager = new CredentialsManager(this, captivePortalProtector);
        connectionController = new ConnectionController(stateMachine, scheduler);
        startParamsStore = new StartParamsStore(this);
        notificationFactory = new NotificationFactory(this);

        vpnController = new VpnController(this,
                credentialsManager,
                logger,
                stateMachine,
                transportErrorHandler,
                callbackDispatcher,
                connectionController,
                this,
                this,
                startParamsStore,
                new VpnServiceStarter(this),
                controllerExecutor,
                scheduler,
                killSwitchProtector,
                captivePortalProtector);
        transportErrorHandler.addProcessor(vpnController);

        try {
            applyConfig(loadConfig());
        } catch (ConfigException e) {
            throw new RuntimeException(e);
        }

        transport.onCreate();
        vpnController.attachService(transport);
        vpnController.setReconnectManager(reconnectManager);
        connectionController.initConnection(networkProbe, new NetworkTypeResolver(this),
                () -> Task.call(this::getSession, controllerExecutor));
        vpnController.startRelay();

        binder = new AFVpnServiceBinder(this, binderExecutor, logger);

        // A reconnection that was pending when the previous service instance ended goes on.
        Runnable restore = reconnectManager.restoreState(null);
        if (restore != null) {
            controllerExecutor.execute(restore);
        }
    }

    @NonNull
    private VpnServiceConfig loadConfig() {
        int configId = VpnConfigProvider.readIntConfig(this, VPN_CONFIG_META_KEY, 0);
        try {
            String json = IoUtils.readString(getResources().openRawResource(configId));
            VpnServiceConfig config = new Gson().fromJson(json, VpnServiceConfig.class);
            if (config == null) {
                throw new IllegalStateException("Empty VPN service config");
            }
            return config;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void applyConfig(@NonNull VpnServiceConfig config) throws ConfigException {
        ClassInflator inflator = ClassInflator.getInstance();
        ClassSpec<? extends CredentialsCallback> checkerSpec = config.getCaptivePortalChecker();
        if (checkerSpec != null) {
            setCredentialsCallback(inflator.inflate(checkerSpec));
        }
        ClassSpec<? extends ProbeFactory> probeSpec = config.getNetworkProbeFactory();
        ProbeFactory probeFactory = probeSpec != null ? inflator.inflate(probeSpec) : null;
        configure(inflator.inflate(config.getTransportFactory()), probeFactory);
        setReconnectSettings(config.getReconnectSettings());
    }

    /**
     * Replaces CredentialsManager's default captive portal checker.
     */
    @Override
    public void setCredentialsCallback(CredentialsCallback credentialsCallback) {
        credentialsManager.setCaptivePortalChecker(credentialsCallback);
    }

    /**
     * Builds the transport and the network probe. Without a probe factory the probe has no
     * probes.
     */
    @Override
    public void configure(VpnServiceFactory vpnTransportFactory, @Nullable ProbeFactory networkProbe) {
        transport = vpnTransportFactory.create(this, this, killSwitchProtector, rawProtector);
        if (transport == null) {
            throw new IllegalStateException("The transport factory made no transport");
        }
        this.networkProbe = networkProbe != null
                ? networkProbe.createProbe(this, killSwitchProtector)
                : new NetworkFullProbe(Collections.<Probe>emptyList());
    }

    @Override
    public void setReconnectSettings(ReconnectSettings reconnectSettings) {
        try {
            reconnectManager = ReconnectManager.create(this, this, startParamsStore, scheduler, reconnectSettings);
        } catch (ConfigException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every bind gets the same binder, including the system's bind with the VpnService action,
     * whose revoke transaction AFVpnServiceBinder handles.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * A start by the system for always-on VPN is passed on to the client as a broadcast, since
     * the client holds what a start needs.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            logger.debug("Started by the system as always-on VPN");
            Intent alwaysOn = new Intent(getAlwaysOnAction(this));
            alwaysOn.setPackage(getPackageName());
            sendBroadcast(alwaysOn);
        }
        return START_NOT_STICKY;
    }

    /**
     * The system took the VPN away from this app. The transport is told, and the VPN stops with
     * PermissionRevokedException, which also reaches the clients.
     */
    @Override
    public void onRevoke() {
        logger.debug("onRevoke");
        try {
            transport.onRevoke();
        } catch (UnsupportedOperationException e) {
            logger.debug("Transport does not handle revoke");
        }
        vpnController.onVpnDisconnected(new PermissionRevokedException("VPN permission was revoked"), null);
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy");
        connectionCallbacks.kill();
        binderExecutor.shutdown();
        controllerExecutor.shutdown();
        scheduler.shutdown();
        super.onDestroy();
    }

    /**
     * A builder that carries the credentials' app policy.
     */
    @Override
    public VpnBuilderWrapper prepare(Credentials credentials) {
        VpnService.Builder builder = new Builder();
        applyAppPolicy(builder, credentials.appPolicy);
        return new VpnBuilderWrapper(builder);
    }

    /**
     * Null when the VPN is not prepared, that is without user consent.
     */
    @Override
    public ParcelFileDescriptor establish(VpnBuilderWrapper builderWrapper) throws ErrorWrapper {
        try {
            return builderWrapper.getBuilder().establish();
        } catch (Exception e) {
            throw ErrorWrapper.cast(e);
        }
    }

    private void applyAppPolicy(VpnService.Builder builder, AppPolicy appPolicy) {
        if (appPolicy == null) {
            return;
        }
        for (String packageName : appPolicy.getAppList()) {
            try {
                if (appPolicy.getPolicy() == AppPolicy.POLICY_FOR_APPS) {
                    builder.addAllowedApplication(packageName);
                } else if (appPolicy.getPolicy() == AppPolicy.POLICY_EXCEPT_APPS) {
                    builder.addDisallowedApplication(packageName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An application that is not installed cannot be routed either way.
                logger.warnWithError("App policy skips " + packageName, e);
            }
        }
    }

    /**
     * Keeps the service running, in the foreground with the keep-alive notification, while a
     * session exists, even when no client is bound.
     */
    @Override
    public void onStart(@NonNull VpnStartArguments args) {
        Intent self = new Intent(this, AFVpnService.class);
        // From API 26 a service started while the app is in the background must go foreground,
        // which the startForeground call below does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(self);
        } else {
            startService(self);
        }
        ReconnectPolicy2 policy = reconnectManager.getPolicy();
        startForeground(policy.notificationId, notificationFactory.buildNotification(policy));
    }

    /**
     * The session ended in IDLE: the foreground state and the started state end.
     */
    @Override
    public void onFinish() {
        stopForeground(true);
        stopSelf();
    }

    /**
     * The start sequence settled. Nothing is held for it: onFinish ends the session's foreground
     * state.
     */
    @Override
    public void onIdle() {
    }

    public void connectWithCredentials(String virtualLocation,
                                       String reason,
                                       boolean reconnect,
                                       AppPolicy appPolicy,
                                       Bundle extras,
                                       CompletionCallback callback) {
        startVpn(virtualLocation, reason, reconnect, appPolicy, extras, callback);
    }

    /**
     * Starts the VPN; reconnect marks a start made by the reconnect manager.
     */
    public void startVpn(String virtualLocation,
                         String reason,
                         boolean reconnect,
                         AppPolicy appPolicy,
                         Bundle extras,
                         CompletionCallback callback) {
        vpnController.startVpn(virtualLocation, reason, reconnect, appPolicy, extras,
                notifyingConnectionCallbacks(callback));
    }

    /**
     * Applies new start arguments while connected.
     */
    public void connect(String virtualLocation, String reason, Bundle extras, ConnectionCallback callback) {
        vpnController.startVpnWithCredentials(virtualLocation, reason, extras, callback);
    }

    public void stopWithReason(String reason, CompletionCallback callback, ErrorWrapper error) {
        vpnController.stopVpnQuietly(reason, callback, error);
    }

    /**
     * Stops the VPN, as a stop from the system side.
     */
    public void disconnect() {
        stopWithReason("m_system", CompletionCallback.EMPTY, ErrorWrapper.fromReason("m_system"));
    }

    /**
     * Stops the VPN because of the network.
     */
    public void pause() {
        stopWithReason("a_network", CompletionCallback.EMPTY, ErrorWrapper.fromReason("a_network"));
    }

    public void stop() {
        stopWithReason("m_other", CompletionCallback.EMPTY, ErrorWrapper.fromReason("m_other"));
    }

    /**
     * Starts the VPN again from the stored start arguments; used for always-on VPN. Without
     * stored arguments nothing starts.
     */
    public void reset() {
        VpnStartArguments args = startParamsStore.loadStartParams();
        if (args == null) {
            logger.debug("No stored start arguments to start from");
            return;
        }
        startVpn(args.getVirtualLocation(), "m_system", false, args.getAppPolicy(), args.getExtra(),
                CompletionCallback.EMPTY);
    }

    public void setReconnectPolicy(ReconnectPolicy2 reconnectPolicy) {
        reconnectManager.setPolicy(reconnectPolicy);
    }

    /**
     * A numeric setting of the transport.
     */
    public int getIntProperty(String key) {
        return transport.getSetting(key);
    }

    /**
     * The process id of the transport's engine.
     */
    public int getPid() {
        return transport.getPid();
    }

    @Nullable
    public Credentials getCredentials() {
        return vpnController.getCurrentCredentials();
    }

    /**
     * Received and sent bytes of the current session together.
     */
    public long getBytesTransferred() {
        Statistics stats = stateMachine.getTrafficStats();
        return stats.getBytesRx() + stats.getBytesTx();
    }

    /**
     * The session id reported by the transport.
     */
    public String getSessionToken() {
        return getSession().getSessionId();
    }

    public ConnectionStatus getSession() {
        return transport.createHandler();
    }

    public VpnState getVpnState() {
        return stateMachine.getState();
    }

    public Statistics getTrafficStats() {
        return stateMachine.getTrafficStats();
    }

    /**
     * A reconnection may start only while the user's VPN consent still holds.
     */
    public boolean isReconnectPermitted() {
        return VpnService.prepare(this) == null;
    }

    public void addVpnStateListener(RemoteVpnStateListener listener) {
        callbackDispatcher.addTrafficListener(listener);
    }

    public void removeVpnStateListener(RemoteVpnStateListener listener) {
        callbackDispatcher.removeTrafficListener(listener);
    }

    public void addTrafficListener(RemoteTrafficListener listener) {
        callbackDispatcher.addStateListener(listener);
    }

    public void removeTrafficListener(RemoteTrafficListener listener) {
        callbackDispatcher.removeStateListener(listener);
    }

    public void addServerMessageListener(RemoteServerMessageListener listener) {
        callbackDispatcher.addEventListener(listener);
    }

    public void removeServerMessageListener(RemoteServerMessageListener listener) {
        callbackDispatcher.removeEventListener(listener);
    }

    public void addVpnDataCallback(RemoteVpnDataCallback callback) {
        callbackDispatcher.addErrorListener(callback);
    }

    public void removeVpnDataCallback(RemoteVpnDataCallback callback) {
        callbackDispatcher.removeErrorListener(callback);
    }

    /**
     * The callback learns the outcome of every later start.
     */
    public void addConnectionCallback(ConnectionCallback callback) {
        connectionCallbacks.register(callback);
    }

    /**
     * Hands a named event to the transport.
     */
    public void sendMessage(String name, String data) {
        transport.onEvent(name, data);
    }

    /**
     * Hands a command to the transport.
     */
    public void sendEvent(int command, Bundle extras) {
        transport.onCommand(command, extras);
    }

    private CompletionCallback notifyingConnectionCallbacks(CompletionCallback callback) {
        return new CompletionCallback() {
            @Override
            public void complete() {
                callback.complete();
                broadcastConnectionResult(null);
            }

            @Override
            public void onError(@NonNull ErrorWrapper error) {
                callback.onError(error);
                broadcastConnectionResult(error);
            }
        };
    }

    private void broadcastConnectionResult(@Nullable ErrorWrapper error) {
        synchronized (connectionCallbacks) {
            int n = connectionCallbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    if (error == null) {
                        connectionCallbacks.getBroadcastItem(i).onComplete();
                    } else {
                        connectionCallbacks.getBroadcastItem(i).onResult(new SerializableWrapper(error));
                    }
                } catch (RemoteException e) {
                    logger.warnError(e);
                }
            }
            connectionCallbacks.finishBroadcast();
        }
    }
}
