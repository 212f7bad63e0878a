/*
 * Decides how and when a VPN session is restarted after errors, pauses or network loss. Callers
 * first register start arguments with connect or registerVpnStartArguments2. On an error,
 * findVpnExceptionHandler2 returns a Runnable for the caller to run: either the first matching
 * exception handler or a network-triggered reconnect. A start is queued in one of two ways: as a
 * delayed task on the executor, or as a network listener whose callback calls onNetworkChange. The
 * scheduled flag is written to SharedPreferences and the start arguments go to the
 * StartParamsStore, so restoreState can resume in a new instance.
 */
package com.anchorfree.vpnsdk.reconnect;

import app.util.check.ObjectUtils;
import app.vpn.core.callbacks.CompletionCallback;
import app.core.vpn.error.ConnectivityError;
import app.vpn.core.errors.ErrorWrapper;
import app.core.vpn.error.NetworkError;
import app.vpn.core.exceptions.VpnException;
import app.util.task.TaggedLogger;
import app.network.Cancelable;
import app.network.NetworkInfoExtended;
import app.network.NetworkObserverFactory;
import app.vpn.session.StartParamsStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.vpnsdk.vpnservice.AFVpnService;
import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.anchorfree.vpnsdk.vpnservice.config.ConfigException;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ReconnectManager {

    /**
     * Cap for the fallback reconnect in findVpnExceptionHandler2: it is offered only while
     * attempts is 0, 1 or 2.
     */
    private static final int MAX_VPN_CO_ATTEMPTS_ON_CURRENT_NETWORK = 3;

    private final TaggedLogger logger = TaggedLogger.forTag("ReconnectManager");

    private final Context context;
    private final ScheduledExecutorService executor;
    private final SharedPreferences preferences;
    private final AFVpnService vpnService;

    private final List<? extends ReconnectExceptionHandler> handlers;

    private final boolean reconnectEnabled;
    /**
     * Built by the NetworkObserverFactory in the constructor. It answers whether a network is
     * available and creates the listeners that wait for network changes.
     */
    private final ReconnectPolicy networkStateSource;

    /**
     * Raised after a handler runs and after a permitted reconnect, and reset to zero by
     * stopReconnection. findVpnExceptionHandler2 reads a snapshot of it.
     */
    private volatile int connectionAttempts = 0;

    private ReconnectPolicy2 policy;

    // properties that should be maintained in storage:
    private volatile boolean reconnectionScheduled;
    /**
     * Last registered start arguments. findVpnExceptionHandler2 returns null while this is null.
     */
    private VpnStartArguments vpnStartArguments;

    /**
     * Pending delayed start from scheduleVpnStart. Cleared by cancelScheduledReconnect.
     */
    private ScheduledFuture<?> scheduledReconnect;
    /**
     * Pending network listener from startVpnOnNetworkChange. Cleared by cancelNetworkListener.
     */
    private Cancelable networkListener;
    private StartParamsStore vpnStartArgumentsStore;

    /**
     * Its paused state, reported by wasPaused, makes restoreState resume even when the stored flag
     * is false.
     */
    NetworkMonitor networkMonitor;

    public ReconnectManager(
            @NonNull Context c,
            @NonNull ScheduledExecutorService executor,
            @NonNull StartParamsStore vpnStartArgumentsStore,
            @NonNull SharedPreferences preferences,
            @NonNull AFVpnService vpnService,
            @NonNull List<? extends ReconnectExceptionHandler> handlers,
            boolean reconnectEnabled,
            @NonNull ReconnectPolicy2 policy,
            @NonNull NetworkMonitor networkMonitor,
            @NonNull NetworkObserverFactory networkObserverFactory) {
        this.context = c;
        this.executor = executor;
        this.vpnStartArgumentsStore = vpnStartArgumentsStore;
        this.preferences = preferences;
        this.vpnService = vpnService;
        this.handlers = handlers;
        this.reconnectEnabled = reconnectEnabled;
        this.policy = policy;
        this.networkMonitor = networkMonitor;
        this.networkStateSource = networkObserverFactory.create(c, executor);

        // Hands this instance to every handler before construction finishes, so handlers can call
        // back into the manager.
        attachHandlers(handlers);
    }

    public static ReconnectManager create(Context context,
                                          AFVpnService aFVpnService,
                                          StartParamsStore startParamsStore,
                                          ScheduledExecutorService executor,
                                          ReconnectSettings reconnectSettings) throws ConfigException {
        SharedPreferences preferences = context.getSharedPreferences("ReconnectManager", Context.MODE_PRIVATE);
        List<? extends ReconnectExceptionHandler> handlers = Collections.unmodifiableList(reconnectSettings.resolveExceptionHandlers());

        boolean reconnectEnabled = reconnectSettings.isUsePausedState();
        // A connecting notification from the settings is used as the policy when present.
        // Otherwise a policy is built from the context.
        ReconnectPolicy2 policy = reconnectSettings.getConnectingNotification() != null
                ? reconnectSettings.getConnectingNotification()
                : ReconnectPolicy2.fromContext(context);

        NetworkObserverFactory connectionCallbackObserver = reconnectSettings.getConnectionObserver();
        NetworkMonitor networkMonitor = new NetworkMonitor(context);
        return new ReconnectManager(context, executor,
                startParamsStore, preferences,
                aFVpnService,
                handlers,
                reconnectEnabled,
                policy, networkMonitor, connectionCallbackObserver);
    }

    private void attachHandlers(@NonNull List<? extends ReconnectExceptionHandler> handlers) {
        for (ReconnectExceptionHandler handler : handlers) {
            handler.setReconnectManager(this);
        }
    }

    /**
     * Drops both kinds of pending start, so at most one queued reconnect exists after the caller
     * queues a new one.
     */
    private void cancelPendingWork() {
        cancelNetworkListener();
        cancelScheduledReconnect();
    }

    private void cancelScheduledReconnect() {
        if (this.scheduledReconnect != null) {
            // Passing false lets a start that is already running finish rather than interrupting
            // it.
            this.scheduledReconnect.cancel(false);
            this.scheduledReconnect = null;
        }
    }

    private void cancelNetworkListener() {
        if (this.networkListener != null) {
            this.networkListener.cancel();
            this.networkListener = null;
        }
    }

    /**
     * The attempt counter rises only after the handler returns. An exception from the handler
     * leaves the count unchanged.
     */
    private void runHandler(ReconnectExceptionHandler handler, VpnStartArguments startArguments, ErrorWrapper vpnException, int attempts) {
        handler.handleException(startArguments, vpnException, attempts);
        synchronized (ReconnectManager.this) {
            connectionAttempts++;
        }
    }

    /**
     * If starting throws, the failure is logged and the scheduled flag is cleared, so restoreState
     * will not resume this reconnect.
     */
    private void reconnectIfPermitted(VpnStartArguments startArguments) {
        try {
            if (vpnService.isReconnectPermitted()) {
                startVpnWhenConnected(startArguments);
                synchronized (ReconnectManager.this) {
                    connectionAttempts++;
                }
            }
        } catch (Throwable throwable) {
            logger.warnError(throwable);
            setReconnectionScheduled(false);
        }
    }

    /**
     * Starts now when a network is present; otherwise it waits for a connected network.
     */
    private void startReconnect(VpnStartArguments vpnStartArguments) {
        if (networkStateSource.hasNetworkConnection()) {
            startVpn(vpnStartArguments);
        } else {
            startVpnWhenConnected(vpnStartArguments);
        }
    }

    private void startVpn(VpnStartArguments vpnStartArguments) {
        reconnectVpn(vpnStartArguments);
    }

    private void onNetworkChange(
            @NonNull NetworkChangeCondition networkChangeCondition,
            @NonNull VpnStartArguments startArguments,
            @NonNull NetworkInfoExtended networkInfo) {

        logger.debugFormat("onNetworkChange: %s reconnectionScheduled: %s", networkInfo, isReconnectionScheduled());
        // Ignored once the flag is cleared (for example by stop or pause), even if the listener
        // still fires.
        if (networkChangeCondition.matches(networkInfo) && isReconnectionScheduled()) {
            startVpn(startArguments);
        }

    }

    /**
     * Writes only when the value changes. Turning it on also stores the current start arguments,
     * so a restored instance has something to start with. apply() persists asynchronously.
     */
    private synchronized void setReconnectionScheduled(boolean scheduled) {
        if (reconnectionScheduled != scheduled) {
            this.reconnectionScheduled = scheduled;
            logger.debugFormat("setReconnectionScheduled: %b", scheduled);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("reconnection_scheduled", scheduled);
            if (scheduled) {
                logger.debug("Preserve VPN start arguments");
                vpnStartArgumentsStore.storeStartParams(vpnStartArguments);
            }
            editor.apply();
        }
    }

    private void updateVpnStartArguments(VpnStartArguments startArguments) {
        // True when the references differ, when the field is null, or when the values differ.
        // Passing the same non-null object again therefore changes nothing and stores nothing.
        if (vpnStartArguments != startArguments || vpnStartArguments == null
                || !vpnStartArguments.equals(startArguments)) {
            this.vpnStartArguments = startArguments;
            logger.debugFormat("Set VPN start arguments to %s", startArguments);

            // Tests the field after assignment, so a null argument clears it without touching the
            // store.
            if (vpnStartArguments != null) {
                logger.debug("Preserve VPN start arguments");
                vpnStartArgumentsStore.storeStartParams(startArguments);
            }
        }
    }

    private void reconnectVpn(VpnStartArguments vpnStartArguments) {
        logger.debug("Start VPN as reconnection attempt");
        // Puts the fast-start and kill-switch flags into the Bundle returned by getExtra before
        // passing it on.
        Bundle extra = vpnStartArguments.getExtra();
        extra.putBoolean("extra_fast_start", true);
        extra.putBoolean("is_kill_switch_activated", vpnStartArguments.isKillSwitchEnabled());
        // Starts with the reason "a_reconnect". The empty callback means the outcome is not
        // observed here.
        vpnService.startVpn(vpnStartArguments.getVirtualLocation(), "a_reconnect", true, vpnStartArguments.getAppPolicy(), extra,
                CompletionCallback.EMPTY);
    }

    /**
     * A full reset: clears the persisted flag, drops pending work and zeroes the attempt counter.
     */
    private void stopReconnection() {
        logger.debug("stopReconnection");
        setReconnectionScheduled(false);
        cancelPendingWork();
        connectionAttempts = 0;
    }

    /**
     * With forceCancel false, pending work is dropped but the persisted flag stays set, so a later
     * restoreState still resumes the reconnect.
     */
    public void cancelReconnection(boolean forceCancel) {
        if (forceCancel) {
            setReconnectionScheduled(false);
        }
        cancelPendingWork();
    }

    @Nullable
    public Runnable findVpnExceptionHandler2(@NonNull final ErrorWrapper errorWrapper, @NonNull VpnState vpnState) {
        // Both values are read once, so the returned Runnable uses the attempt number and
        // arguments seen at decision time.
        int attempts = connectionAttempts;
        final VpnStartArguments startArguments = vpnStartArguments;

        if (startArguments == null) {
            logger.debug("There is not vpn start arguments registered. Use registerVpnStartArguments(VpnStartArguments) method prior to calling findVpnExceptionHandler(VpnException) method");
            return null;
        }

        logger.debug("connection attempt #" + attempts);

        // Handlers are tried in list order, and the first whose shouldReconnect returns true wins.
        for (final ReconnectExceptionHandler handler : handlers) {
            if (handler.shouldReconnect(startArguments, errorWrapper, vpnState, attempts)) {
                logger.debugFormat("%s was handled by %s", errorWrapper, handler.getClass().getSimpleName());
                return () -> runHandler(handler, startArguments, errorWrapper, attempts);
            }
        }

        ErrorWrapper errorUnwrapped = ErrorWrapper.unWrap(errorWrapper);
        boolean isNetworkError = errorUnwrapped instanceof ConnectivityError
                || errorUnwrapped instanceof NetworkError;
        // The fallback applies only while a reconnect is scheduled, fewer than three attempts were
        // made, and the unwrapped error is neither a VpnException nor a connectivity or network
        // error. For example, with attempts = 3 the method returns null.
        if (reconnectionScheduled
                && attempts < MAX_VPN_CO_ATTEMPTS_ON_CURRENT_NETWORK
                && !(errorUnwrapped instanceof VpnException)
                && !isNetworkError) {
            logger.debug("will schedule reconnect on network change");
            // reconnectIfPermitted starts at once when connected, otherwise it waits for the
            // network, and in either case raises the counter.
            return () -> reconnectIfPermitted(startArguments);
        } else {
            logger.debugFormat("%s no handler found", errorWrapper.getMessage());
        }

        return null;
    }

    public ReconnectPolicy2 getPolicy() {
        return policy;
    }

    /**
     * Registers the arguments first so that the stored start parameters match what is started.
     */
    public void connect(@NonNull VpnStartArguments startArguments) {
        updateVpnStartArguments(startArguments);
        startVpnWhenConnected(startArguments);
    }

    public boolean isDeviceConnected() {
        return networkStateSource.hasNetworkConnection();
    }

    public boolean isReconnectionScheduled() {
        return reconnectionScheduled;
    }

    public void registerVpnStartArguments2(@NonNull VpnStartArguments newStartArguments) {
        updateVpnStartArguments(newStartArguments);
    }

    /**
     * stop and pause differ only in the NetworkMonitor call. restoreState later reads wasPaused
     * from that monitor.
     */
    public synchronized void stop() {
        networkMonitor.onStop();
        stopReconnection();
    }

    public void pause() {
        networkMonitor.onPause();
        stopReconnection();
    }

    public void scheduleVpnStart(@NonNull final VpnStartArguments startArguments, long delayMillis) {
        logger.debugFormat("schedule VPN start in %d", delayMillis);
        // Replaces any earlier delayed start or network listener with this single delayed start.
        cancelPendingWork();
        scheduledReconnect = executor.schedule(() -> startVpn(startArguments), delayMillis, TimeUnit.MILLISECONDS);
        setReconnectionScheduled(true);
    }

    @Nullable
    public Runnable restoreState(@Nullable ReconnectManager oldInstance) {
        logger.debug("restoreState");
        // With no handlers, nothing is restored and no reconnect is resumed.
        if (handlers.isEmpty()) {
            return null;
        } else {
            // Reads from preferences when there is no usable previous instance. Otherwise it
            // copies the previous instance's in-memory state.
            if (oldInstance == null || oldInstance.handlers.isEmpty()) {
                reconnectionScheduled = preferences.getBoolean("reconnection_scheduled", false) || networkMonitor
                        .wasPaused();

                try {
                    if (reconnectionScheduled) {
                        vpnStartArguments = vpnStartArgumentsStore.loadStartParams();
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so the value
                    // passed to the logger is never null.
                    String message = String.valueOf(e.getMessage());
                    ObjectUtils.requireNonNull(message);
                    logger.warnWithError(message, e);
                }
                logger.debugFormat("Restored state from preference. reconnectionScheduled: %b, vpnStartArguments: %s", reconnectionScheduled, vpnStartArguments);
            } else {
                reconnectionScheduled = oldInstance.reconnectionScheduled;
                vpnStartArguments = oldInstance.vpnStartArguments;
                logger.debugFormat("Restored state from previous INSTANCE of ReconnectManager. reconnectionScheduled: %b, vpnStartArguments: %s", reconnectionScheduled, vpnStartArguments);
            }

            // A scheduled flag without arguments cannot be acted on, so the flag is cleared and
            // null is returned.
            if (reconnectionScheduled) {
                VpnStartArguments vpnStartArguments = this.vpnStartArguments;
                if (vpnStartArguments == null) {
                    logger.warn("Arguments for vpn start wasn't been restored.");
                    setReconnectionScheduled(false);
                    return null;
                } else {
                    // The caller decides when to run the resumed start. The lambda captures the
                    // local copy.
                    return () -> startReconnect(vpnStartArguments);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Waits for a connected network, starting immediately if one is already up.
     */
    public void startVpnWhenConnected(@NonNull VpnStartArguments vpnStartArguments) {
        startVpnOnNetworkChange(vpnStartArguments, true, NetworkInfoExtended::isConnected);
    }

    public void setPolicy(@NonNull ReconnectPolicy2 reconnectPolicy) {
        this.policy = reconnectPolicy;
    }

    public void startVpnOnNetworkChange(@NonNull final VpnStartArguments vpnStartArguments,
                                        boolean startRightNow,
                                        @NonNull NetworkChangeCondition networkChangeCondition) {
        // The current network info from the source is tested against the condition. With
        // startRightNow false, the method always waits for a change.
        if (networkChangeCondition.matches(networkStateSource.getKeepAliveConfig()) && startRightNow) {
            logger.debug("Device is already connected, try to start VPN right away");
            // The flag is set before starting, so the arguments are stored for restoreState even
            // if the start fails.
            setReconnectionScheduled(true);
            startVpn(vpnStartArguments);
        } else {
            logger.debug("schedule VPN start on network change");
            // Drops any earlier listener or delayed start so only this listener remains.
            cancelPendingWork();
            networkListener = networkStateSource.createTask("ReconnectManager", networkInfo ->
                    onNetworkChange(networkChangeCondition, vpnStartArguments, networkInfo));
            setReconnectionScheduled(true);
        }
    }

    /**
     * Unlike the other start paths, this one leaves the scheduled flag and the attempt counter
     * unchanged.
     */
    public void startVpnImmediately(@NonNull VpnStartArguments vpnStartArguments) {
        logger.debug("VPN start right away");
        cancelPendingWork();
        startVpn(vpnStartArguments);
    }

    public boolean getReconnectEnabled() {
        return reconnectEnabled;
    }

    /**
     * Predicate over network info that decides whether a network change should trigger the start.
     */
    interface NetworkChangeCondition {
        boolean matches(NetworkInfoExtended networkInfo);
    }
}
