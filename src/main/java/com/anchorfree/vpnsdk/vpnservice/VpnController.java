/*
 * Drives VPN connect and disconnect as chains of Bolts tasks and moves a shared state machine
 * through the permission, credentials, tunnel, connected, disconnecting, paused and idle states. A
 * start first waits for any pending stop, then checks the state, builds and stores start
 * arguments, and runs the permission, credential and tunnel steps, reporting the outcome through
 * the caller's callback. A stop cancels the start token, waits for the start chain to settle,
 * tears the tunnel down and ends in IDLE or PAUSED. A stop issued while another is pending is
 * chained after it. Transport errors come back through process, which picks an error, looks up a
 * reconnect handler and stops.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.core.callbacks.CompletionCallback;
import app.core.vpn.errors.ConnectionTimeoutException;
import app.vpn.core.errors.ErrorWrapper;
import app.core.vpn.errors.MeasurementManager;
import app.core.vpn.errors.ReconnectableError;
import app.vpn.core.exceptions.VpnException;
import bolts.CancellationTokenSource;
import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;
import bolts.Capture;
import app.util.check.ObjectUtils;
import app.vpn.session.CallbackDispatcher;
import app.vpn.session.CredentialsManager;
import app.vpn.session.ConnectionController;
import app.vpn.session.StartParamsStore;
import app.vpn.session.VpnServiceStarter;
import app.tunnel.ipc.MessageListener;
import app.tunnel.ipc.RelayController;
import app.stats.event.ConnectionStartEvent;
import app.util.task.TaggedLogger;
import app.util.task.TaskUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.vpnsdk.network.probe.BypassProtector;
import com.anchorfree.vpnsdk.reconnect.ReconnectManager;
import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Besides driving start and stop, the controller is the listener for transport state, errors,
 * parcels and traffic, and for relay messages. It is also the processor that the transport error
 * handler passes collected errors to.
 */
public class VpnController implements VpnListener,
        MessageListener,
        TransportErrorHandler.ErrorProcessor {


    /**
     * Hooks called around a start. onStart receives the freshly built arguments before any connect
     * step runs. onIdle fires once the start chain has resolved, whatever the outcome. onFinish
     * fires whenever the state moves to IDLE.
     */
    public interface StartHandler {
        void onStart(@NonNull VpnStartArguments args);

        void onFinish();

        void onIdle();
    }

    private final ScheduledExecutorService scheduler;
    private final Executor executor;
    private final Context context;
    private final TaggedLogger logger;
    private final app.vpn.session.VpnState stateMachine;
    private final CallbackDispatcher errorNotifier;
    private final ConnectionController vpnStartController;
    private final TransportErrorHandler transportErrorHandler;
    private final VpnServiceStarter permissionHandler;
    private final StartParamsStore reconnectHelper;
    private final CredentialsManager getCredentials;
    /**
     * Passed to the transport's startTunnel, separately from the listeners added in
     * subscribeToTransport.
     */
    private final TunnelCallback onVpnConnected;
    /**
     * Wrapper around this controller built with the executor. The same instance is added to the
     * transport in subscribeToTransport and removed in unsubscribeFromTransport, so both calls
     * must use this field.
     */
    private final VpnListener onTrafficUpdate;
    /**
     * Wrapper around this controller built with the executor. It is registered with the relay
     * controller while connecting and removed on stop.
     */
    private final MessageListener currentCredentials;
    /**
     * Its allow flag is set on each start, to true only when the kill switch is disabled.
     */
    @NonNull
    private BypassProtector probeNetwork;
    /**
     * Its allow flag is set on each start, to true only when captive-portal block bypass is
     * disabled.
     */
    @NonNull
    private final BypassProtector probeNetworkTaskSecondary;
    private final StartHandler connectionStateSetter;

    /**
     * One-shot listener installed by startTunnelAttempt. The first onStateChanged or onError from
     * the transport is forwarded to it and the field is then cleared, so later events never reach
     * a finished attempt.
     */
    @Nullable
    private VpnListener startVpnStopSequence;
    /**
     * Final task of the current start chain. stopVpn waits on it and then sets it to null, so a
     * non-null value means no stop has claimed this start yet.
     */
    @Nullable
    private Task<ConnectionStartEvent> startTask;
    /**
     * Pending stop sequence. startVpn waits on it, and a second stop chains after it. It is reset
     * to null when a stop finishes, or when a chained stop restarts the sequence.
     */
    @Nullable
    private Task<Boolean> stopTask;
    @Nullable
    private ReconnectManager onDisconnectedState;
    @Nullable
    private RelayController vpnStateHolder;
    @Nullable
    private VpnServiceBase transport;

    /**
     * Cancelling this source cancels the start chain steps guarded by its token. Each start
     * installs a new source, and stopVpn replaces it with null, which cancels it.
     */
    @Nullable
    private CancellationTokenSource startVpnTokenSource = null;
    /**
     * Guards the final step of a stop. A new start, or a later non-pausing stop, cancels it, so
     * that step of the earlier stop is skipped and that stop ends cancelled.
     */
    @Nullable
    private CancellationTokenSource stopVpnTokenSource = null;

    /**
     * Written on the executor when the start chain stores fetched credentials. It is volatile
     * because getCurrentCredentials and startVpnWithCredentials read it from other threads.
     */
    private volatile Credentials credentials;

    VpnController(@NonNull Context context,
                  @NonNull CredentialsManager getCredentials,
                  @NonNull TaggedLogger logger,
                  @NonNull app.vpn.session.VpnState stateMachine,
                  @NonNull TransportErrorHandler transportErrorHandler,
                  @NonNull CallbackDispatcher errorNotifier,
                  @NonNull ConnectionController vpnStartController,
                  @NonNull TunnelCallback onVpnConnected,
                  @NonNull StartHandler connectionStateSetter,
                  @NonNull StartParamsStore reconnectHelper,
                  @NonNull VpnServiceStarter permissionHandler,
                  @NonNull Executor executor,
                  @NonNull ScheduledExecutorService scheduler,
                  @NonNull BypassProtector probeNetwork,
                  @NonNull BypassProtector probeNetworkTaskSecondary) {
        this.context = context;
        this.getCredentials = getCredentials;
        this.logger = logger;
        this.stateMachine = stateMachine;
        this.transportErrorHandler = transportErrorHandler;
        this.errorNotifier = errorNotifier;
        this.vpnStartController = vpnStartController;
        this.onVpnConnected = onVpnConnected;
        this.executor = executor;
        this.scheduler = scheduler;
        this.permissionHandler = permissionHandler;
        this.reconnectHelper = reconnectHelper;
        this.connectionStateSetter = connectionStateSetter;
        // Both wrappers are built once here so that subscribe and unsubscribe add and remove the
        // very same listener objects.
        this.onTrafficUpdate = new AsyncVpnListener(this, executor);
        this.currentCredentials = new AsyncStringLogger(this, executor);
        this.probeNetwork = probeNetwork;
        this.probeNetworkTaskSecondary = probeNetworkTaskSecondary;
    }

    /**
     * Comparator that puts higher priority first by returning the priority of e1 minus the
     * priority of e0. For e0 a plain VpnException (1) and e1 a ReconnectableError (2) it returns
     * 1, so the reconnectable error sorts ahead.
     */
    private int compareErrors(ErrorWrapper e0, ErrorWrapper e1) {
        int ep0 = errorPriority(e0);
        int ep1 = errorPriority(e1);
        return ep1 - ep0;
    }

    /**
     * True as soon as any element is a ReconnectableError. The loop still walks the whole list,
     * and an empty list gives false.
     */
    private boolean hasReconnectableError(@NonNull List<ErrorWrapper> errors) {
        boolean res = false;
        for (ErrorWrapper e : errors) {
            res |= e instanceof ReconnectableError;
        }
        return res;
    }

    /**
     * Builds a faulted task carrying the connect-canceled error, not a Bolts cancelled task, so
     * later steps treat it as a failure.
     */
    private <T> Task<T> cancelledTask() {
        return Task.forError(ErrorWrapper.vpnConnectCanceled());
    }

    /**
     * Ranks ReconnectableError 2, any other VpnException 1 and everything else 0. The
     * ReconnectableError test comes first, so an error matching both ranks 2.
     */
    private int errorPriority(ErrorWrapper e0) {
        int ep0 = 0;
        if (e0 instanceof ReconnectableError) {
            ep0 = 2;
        } else if (e0 instanceof VpnException) {
            ep0 = 1;
        }
        return ep0;
    }

    /**
     * Returns the current start task, or an already completed task with a null result when no
     * start is recorded, so stopVpn can always chain on it.
     */
    @NonNull
    private Task<ConnectionStartEvent> getStopTask() {
        final Task<ConnectionStartEvent> startEventProbeSettings = startTask;
        if (startEventProbeSettings == null) {
            return Task.forResult(null);
        } else {
            return startEventProbeSettings;
        }
    }

    /**
     * Sorts a copy, leaving the caller's list as it was, and returns the top-ranked error.
     * Collections.sort is stable, so among equal ranks the earliest error wins. An empty list
     * makes get(0) throw, and process catches that.
     */
    private ErrorWrapper selectError(List<ErrorWrapper> errors) {
        List<ErrorWrapper> sorted = new ArrayList<ErrorWrapper>(errors);
        Collections.sort(sorted, this::compareErrors);
        return sorted.get(0);
    }

    /**
     * First step of a start, run on the executor. It throws when the state machine is connecting
     * or connected, which faults the sequence and reaches the caller's callback through
     * errorPreviousStop. Otherwise it installs a fresh start token, cancelling any older one, and
     * drops the stop token. It then resets the state and builds start arguments for the current
     * attempt id. The arguments go to the store, the start hook and the reconnect manager, the
     * extra bundle goes to the transport, and the new token is returned for the rest of the chain.
     */
    private CancellationToken startVpnCommand(@NonNull String group,
                                              @NonNull String carrierId,
                                              @NonNull AppPolicy appPolicy,
                                              @Nullable Bundle extra) throws Exception {
        logger.debug("Start vpn call");
        if (stateMachine.isConnecting() || stateMachine.isConnected()) {
            logger.debug("Fail to start VPN." +
                    " startVpnTaskRef " + (startTask == null ? "is null" : "is not null") +
                    ", isStarting: " + stateMachine.isConnecting() +
                    ", isStarted: " + stateMachine.isConnected());
            throw new MeasurementManager("Wrong state to call start");
        }

        CancellationTokenSource startVpnTokenSource = new CancellationTokenSource();
        replaceStartTokenSource(startVpnTokenSource);
        // Passing null cancels any stop source still held, so a token-guarded stop step that has
        // not yet run is skipped rather than changing the state under the new start.
        replaceStopTokenSource(null);

        stateMachine.resetState();

        final VpnStartArguments vpnStartArguments = reconnectHelper.buildStartParams(group, carrierId,
                appPolicy, extra, stateMachine.getAttemptId());

        // The primary protector may bypass only with the kill switch off. For example, with the
        // kill switch on, setAllow(false) is called. The secondary protector follows the
        // captive-portal block bypass flag the same way.
        probeNetwork.setAllow(!vpnStartArguments.isKillSwitchEnabled());
        probeNetworkTaskSecondary.setAllow(!vpnStartArguments.isCaptivePortalBlockBypass());
        reconnectHelper.storeStartParams(vpnStartArguments);
        connectionStateSetter.onStart(vpnStartArguments);

        transportErrorHandler.clearErrors();

        // Needs setReconnectManager to have run before any start, just as the transport below
        // needs attachService.
        ObjectUtils.requireNonNull(onDisconnectedState)
                .registerVpnStartArguments2(vpnStartArguments);

        logger.debug("Initiate start VPN commands sequence");

        ObjectUtils.requireNonNull(transport).onRestore(extra);

        return startVpnTokenSource.getToken();
    }

    /**
     * Hands the completed connect task to the credentials manager for this group and returns the
     * same task, so the chain continues with an unchanged outcome.
     */
    private Task preloadCredentials(@NonNull String s, @Nullable Bundle bundle, Task storeTask) throws Exception {
        getCredentials.preloadCredentials(storeTask, s, bundle);
        return storeTask;
    }

    /**
     * Stops the tunnel after a transport error. The stop pauses instead of going idle only when
     * reconnection is enabled and a reconnect task exists. The task runs only after the stop
     * completes without error. If a pause was taken but the task scheduled no reconnection, a
     * second full stop moves the paused state on to IDLE, reporting a "Reconnection cancelled"
     * error to an empty callback.
     */
    private void stopAndNotify(@Nullable final Runnable vpnReconnectTask, @Nullable final String gprReason, ErrorWrapper e) {
        final boolean needWritePingLog = ObjectUtils.requireNonNull(onDisconnectedState).getReconnectEnabled() && vpnReconnectTask != null;
        stopVpn(gprReason, new CompletionCallback() {
            @Override
            public void onError(ErrorWrapper e) {
                logger.warnError(e);
            }

            @Override
            public void complete() {
                if (vpnReconnectTask != null) {
                    vpnReconnectTask.run();
                    if (needWritePingLog) {
                        ReconnectManager reconnectManager = ObjectUtils.requireNonNull(onDisconnectedState);
                        // the reconnect task did not schedule a reconnection, so finish with an error stop
                        if (!reconnectManager.isReconnectionScheduled()) {
                            stopVpnQuietly("a_error", CompletionCallback.EMPTY,
                                    ErrorWrapper.withMessage("Reconnection cancelled"));
                        }
                    }
                }
            }
        }, e, needWritePingLog);
    }

    /**
     * Uses the previous task only for logging. It moves to CONNECTING_PERMISSIONS and returns the
     * permission task from the service starter, which is tied to the start token.
     */
    private Task requestPermission(CancellationToken token, Task c) throws Exception {
        VpnState state = (VpnState) ObjectUtils.requireNonNull(c.getResult());
        logger.debugFormat("Start vpn from state %s cancelled: %s", state, c.isCancelled());
        changeState(VpnState.CONNECTING_PERMISSIONS, false);
        Task<Void> permission = permissionHandler.startVpnService(token);
        return permission;
    }

    /**
     * Last step of the start chain, and it runs whatever the previous outcome. It passes that task
     * and the captured credentials to the connection controller. The capture still holds null if
     * the chain ended before credentials were stored.
     */
    private Task connectWith(String carrierId, Capture credentials, Task vpnPermission) throws Exception {
        Task<ConnectionStartEvent> connect = vpnStartController.connect(carrierId, vpnPermission, (Credentials) credentials.get());
        return connect;
    }

    /**
     * Registers cancellation of pending credential requests on the start token, then builds the
     * start chain and keeps its last task in startTask. Steps given the start token become
     * cancelled once it is cancelled, and the onSuccess steps pass earlier faults and cancellation
     * straight through. handleCallback runs for every outcome and is the point that reports the
     * start result to the caller. The method returns null because only its side effects matter.
     */
    private Object buildStartChain(
            @Nullable Bundle bundle,
            @NonNull String group,
            @Nullable String carrierId,
            @Nullable AppPolicy appPolicy,
            @NonNull CompletionCallback callback,
            Task token) throws Exception {
        final CancellationToken startToken = (CancellationToken) ObjectUtils.requireNonNull(token.getResult());
        startToken.register(getCredentials::cancelCredentials);

        // Carries the fetched credentials from storeCredentials to the final connect step, which
        // receives only the preceding task and not the credentials.
        final Capture<Credentials> holder = new Capture<>();
        startTask = Task
                .forResult(stateMachine.getState())
                .continueWithTask(vpnState -> requestPermission(startToken, vpnState), executor, startToken)
                .onSuccess(this::setConnectingCredentials)
                .onSuccessTask(cred -> requestCredentialsStep(bundle, startToken, cred))
                .onSuccessTask(cred -> fetchCredentialsStep(group, carrierId, appPolicy, bundle, startToken, cred))
                .onSuccessTask(cred -> storeCredentials(holder, cred), executor, startToken)
                .onSuccessTask(cred -> onCredentialsFetched(startToken, cred), executor, startToken)
                .continueWithTask(startEvent -> handleCallback(callback, startEvent), executor)
                .onSuccessTask(startEvent -> preloadCredentials(group, bundle, startEvent))
                .continueWithTask(startEvent -> connectWith(carrierId, holder, startEvent), executor);

        return null;
    }


    /**
     * Runs once any pending stop has finished. A start coming from a reconnect is dropped with a
     * connect-canceled error when isReconnectionScheduled returns false. Otherwise it runs the
     * start command and builds the chain. A fault in those setup steps, for example starting while
     * already connected, is reported to the callback here, while the chain's own outcome is
     * reported by handleCallback.
     */
    private Task errorPreviousStop(Bundle bundle, String group, String carrierId, AppPolicy appPolicy, CompletionCallback callback, boolean reconnect, Task token) throws Exception {
        logger.debugFormat("Last stop complete result: %s error: %s cancelled: %s", token.getResult(), token.getError(), token.isCancelled());
        // Holds the negation of isReconnectionScheduled, so true means no reconnection is
        // scheduled.
        boolean scheduled = !ObjectUtils.requireNonNull(onDisconnectedState).isReconnectionScheduled();
        logger.debugFormat("Starting from reconnect: %s scheduled: %s", reconnect, scheduled);
        if (reconnect && scheduled) {
            callback.onError(ErrorWrapper.vpnConnectCanceled());
            return cancelledTask();
        } else {

            return startVpnSequence(group, carrierId, appPolicy, bundle)
                    .onSuccess(s -> buildStartChain(bundle, group, carrierId, appPolicy, callback, s), executor)
                    .continueWith(s -> {
                        if (s.isFaulted()) {
                            callback.onError(ErrorWrapper.cast(s.getError()));
                        }
                        return null;
                    });
        }
    }

    /**
     * Reached only after the permission task succeeded, since it is attached with onSuccess.
     */
    private Object setConnectingCredentials(Task token) throws Exception {
        changeState(VpnState.CONNECTING_CREDENTIALS, false);
        return null;
    }

    /**
     * The request task matters only for failure: a failed request skips the fetch, because the
     * fetch step is attached with onSuccessTask.
     */
    private Task requestCredentialsStep(Bundle bundle, CancellationToken startToken, Task token) throws Exception {
        Task<Void> credentials = getCredentials.requestCredentials(bundle, startToken);
        return credentials;
    }

    /**
     * On a failed fetch it requests credentials again and still fails. The error is the request's
     * error if that request also failed, and the original fetch error otherwise. A successful
     * fetch, or a cancelled one, passes through unchanged.
     */
    private Task checkCredentialsResult(Bundle bundle, CancellationToken startToken, Task tokenFetchRes) throws Exception {
        // a failed fetch requests the credentials again, but the chain still ends with an error
        if (tokenFetchRes.isFaulted()) {
            Task<Void> credentialsRequestTask = getCredentials.requestCredentials(bundle, startToken);
            Task<Credentials> task;
            task = credentialsRequestTask.continueWithTask(result -> {
                if (result.isFaulted()) {
                    return Task.forError(result.getError());
                } else {
                    return Task.forError(tokenFetchRes.getError());
                }
            });
            return task;
        }
        return tokenFetchRes;
    }

    /**
     * Passes false for the boolean that startVpnWithCredentials sets to true, and uses the attempt
     * id from the reset state machine.
     */
    private Task fetchCredentialsStep(@NonNull String group, @Nullable String carrierId, @Nullable AppPolicy appPolicy, @Nullable Bundle bundle, CancellationToken startToken, Task c) throws Exception {
        Task<Credentials> credentialsTask = getCredentials.fetchCredentials(context, group, carrierId, stateMachine.getAttemptId(), appPolicy, bundle, false, startToken);
        return credentialsTask.continueWithTask(tokenFetchRes -> checkCredentialsResult(bundle, startToken, tokenFetchRes));
    }

    /**
     * Stores the result both in the volatile field and in the capture, then returns the same task
     * so the next step can read it.
     */
    private Task storeCredentials(Capture holder, Task credentialsResultTask) throws Exception {
        Credentials fetched = (Credentials) TaskUtils.requireResult(credentialsResultTask);
        credentials = fetched;
        logger.debug("Got credentials");
        holder.set(fetched);
        return credentialsResultTask;
    }

    private Task onCredentialsFetched(CancellationToken startToken, Task token) throws Exception {
        return startVpnAfterCredentials((Credentials) TaskUtils.requireResult(token), startToken);
    }

    private Task handleCallback(CompletionCallback callback, Task task) throws Exception {
        final Task<Credentials> task1 = handleStartResult(callback, task);
        return task1;
    }

    /**
     * Subscribes to the transport and relay before the tunnel starts, so their events reach this
     * controller from the first moment.
     */
    private Object connectVpnState(Credentials credentials) throws Exception {
        changeState(VpnState.CONNECTING_VPN, false);
        subscribeToTransport();
        return null;
    }

    /**
     * Starts the tunnel and returns a task settled by whichever comes first. A transport state
     * change gives a null result. A transport error, an ErrorWrapper thrown by startTunnel, the
     * timeout or start-token cancellation gives the matching failure or cancellation. The try
     * setters keep the first outcome and ignore the rest. The listener is installed before
     * startTunnel, so events raised during the call already reach it.
     */
    private Task startTunnelAttempt(Credentials credentials, CancellationToken startToken, Task c) throws Exception {
        int connectionTimeout = credentials.connectionTimeout;

        final VpnServiceBase startVpnService = (VpnServiceBase) ObjectUtils.requireNonNull(transport);
        final TaskCompletionSource<Credentials> connected = new TaskCompletionSource<>();
        startToken.register(connected::trySetCancelled);
        // Null when the credentials carry no positive timeout, which is why both listener methods
        // check it before cancelling.
        final ScheduledFuture<?> timeout = scheduleReconnect(connected, connectionTimeout);

        startVpnStopSequence = new VpnListener() {
            @Override
            public void onStateChanged() {
                // cancel(false) does not interrupt a timeout that is already running; if it fires
                // anyway, its trySetError has no effect once a result is set.
                if (timeout != null) {
                    timeout.cancel(false);
                }
                connected.trySetResult(null);
            }

            @Override
            public void onError(VpnException e) {
                if (timeout != null) {
                    timeout.cancel(false);
                }
                connected.trySetError(e);
            }


            @Override
            public void onParcelable(@NonNull Parcelable parcelable) {
                VpnListeners.notifyParcelable(this, parcelable);
            }

            @Override
            public void onTrafficUpdate(long v, long v1) {
                VpnListeners.notifyTraffic(this, v, v1);
            }
        };
        // Only ErrorWrapper is caught here. Any other exception escapes the continuation and
        // faults the chain directly.
        try {
            startVpnService.startTunnel(credentials, onVpnConnected);
        } catch (ErrorWrapper e) {
            connected.trySetError(e);
        }


        return connected.getTask();
    }

    /**
     * Reads the state once the start chain has settled, on the executor, which can differ from the
     * state seen when stopVpn was called.
     */
    private VpnState currentState(Task token) throws Exception {
        return stateMachine.getState();
    }

    /**
     * Propagates a cancelled or faulted state lookup. Otherwise it resets the retry policy. A full
     * stop then forces DISCONNECTING, getting past the PAUSED guard in changeState. A pausing stop
     * instead writes PAUSED directly to the state machine without a state notification. Teardown
     * then uses the state just read and the connect event of the claimed start task.
     */
    private Task stopAfterState(boolean moveToPause, Exception e1, Task token, boolean needCancelReconnect, String gprReason, Task state) throws Exception {
        logger.debug("stop step after getting state");
        if (state.isCancelled()) {
            return Task.cancelled();
        } else if (state.isFaulted()) {
            return Task.forError(state.getError());
        } else {
            VpnState currentState = (VpnState) ObjectUtils.requireNonNull(state.getResult());
            vpnStartController.resetRetryPolicy();

            if (!moveToPause) {
                changeState(VpnState.DISCONNECTING, true);
            } else {
                stateMachine.setState(VpnState.PAUSED);
            }
            logger.debug("Stop vpn called in service on state " + currentState + " exception " + e1);
            return stopVpnBasedOnState((ConnectionStartEvent) token.getResult(), currentState, needCancelReconnect, gprReason, e1, moveToPause);
        }
    }

    /**
     * Runs for every outcome so that listeners are always removed, and passes the stop result on
     * unchanged.
     */
    private Task unsubscribeStep(Task token) throws Exception {
        unsubscribeFromTransport();
        return token;
    }

    /**
     * Faults are only logged, and the method returns normally, so the stop task succeeds and the
     * caller's callback gets complete even after a failed teardown step. A full stop pauses the
     * reconnect manager and goes IDLE. A pause first writes DISCONNECTING directly, because
     * stopAfterState already set PAUSED and changeState would otherwise return early, so this
     * makes the PAUSED transition run and get notified.
     */
    private Boolean finishStop(boolean moveToPause, Task token) throws Exception {
        if (token.isFaulted()) {
            logger.warnFormat("Stop error: %s message: %s cancelled: %s", token.getError(), token.getError().getMessage(), token.isCancelled());
        }

        logger.debugFormat("Event connection end details sent, notify callbacks; moveToPause: %s", moveToPause);
        if (!moveToPause) {
            ObjectUtils.requireNonNull(onDisconnectedState).pause();
            changeState(VpnState.IDLE, false);
        } else {
            stateMachine.setState(VpnState.DISCONNECTING);
            changeState(VpnState.PAUSED, false);
        }

        stopTask = null;
        logger.debugFormat("Finish stop VPN commands sequence with moveToPause: %s", moveToPause);
        return moveToPause;
    }

    /**
     * Runs after an earlier stop, and an earlier fault passes through unchanged. After a
     * successful earlier stop, three cases follow. If the state is PAUSED and a full stop is
     * requested, it cancels reconnection, clears stopTask and runs a fresh stopVpn, which then
     * starts a new sequence. If a pause is requested, it fails with the stop-canceled error.
     * Otherwise it marks the controller idle.
     */
    private Task handlePreviousStop(boolean moveToPause, String gprReason, CompletionCallback callback, Exception e, Task token) throws Exception {
        logger.debug("Previous stop complete with error: " + token.getError());
        if (!token.isFaulted()) {
            VpnState currentState = stateMachine.getState();
            logger.debug("Previous stop completed in state " + currentState);
            if (currentState == VpnState.PAUSED && !moveToPause) {

                ObjectUtils.requireNonNull(onDisconnectedState).cancelReconnection(true);

                stopTask = null;
                return stopVpn(gprReason, callback, e, false);
            } else if (moveToPause) {
                return Task.forError(ErrorWrapper.vpnStopCanceled());
            } else {
                stopTask = null;
                ObjectUtils.requireNonNull(onDisconnectedState).pause();
                changeState(VpnState.IDLE, false);
            }
        }
        return token;
    }

    /**
     * connectionTimeout is in milliseconds. For example, 30000 schedules a
     * ConnectionTimeoutException carrying 30 seconds after 30000 ms. Zero or a negative value
     * schedules nothing and returns null.
     */
    @Nullable
    private ScheduledFuture<?> scheduleReconnect(TaskCompletionSource<Credentials> connected, int connectionTimeout) {
        ScheduledFuture<?> timeout = null;
        if (connectionTimeout > 0) {
            timeout = scheduler.schedule(() ->
                    connected.trySetError(new ConnectionTimeoutException(
                            TimeUnit.MILLISECONDS.toSeconds(connectionTimeout))), connectionTimeout, TimeUnit.MILLISECONDS);
        }
        return timeout;
    }

    /**
     * A start token cancelled by the time credentials arrive yields the connect-canceled error, a
     * fault rather than a cancellation. Otherwise it switches to CONNECTING_VPN and subscribes on
     * the executor, then starts the tunnel. The tunnel step ignores its input, so it runs even if
     * that switch threw.
     */
    @NonNull
    private Task<Credentials> startVpnAfterCredentials(@NonNull Credentials credentials,
                                                                @NonNull CancellationToken cancelToken) {
        if (cancelToken.isCancellationRequested()) {
            return cancelledTask();
        }
        return Task
                .call(() -> connectVpnState(credentials), executor)
                .continueWithTask(c -> startTunnelAttempt(credentials, cancelToken, c));
    }

    /**
     * Synchronized so that reading and replacing startTask and stopTask cannot interleave between
     * concurrent stops. In IDLE or DISCONNECTING the stop is rejected with the stop-canceled
     * error, both to the callback and in the returned task. needCancelReconnect records whether
     * the state was CONNECTED at call time.
     */
    private synchronized Task<Boolean> stopVpn(final @Nullable String gprReason,
                                                        @NonNull final CompletionCallback callback,
                                                        final @Nullable Exception e,
                                                        boolean moveToPause) {
        VpnState currentState = stateMachine.getState();

        logger.debug("Called stopVpn in state:" + currentState + " moveToPause: " + moveToPause);
        boolean needCancelReconnect = currentState == VpnState.CONNECTED;

        if (currentState == VpnState.IDLE || currentState == VpnState.DISCONNECTING) {
            logger.debug("Vpn cant't be stopped in state:" + currentState);
            final ErrorWrapper stopProcessors = ErrorWrapper.vpnStopCanceled();
            callback.onError(stopProcessors);
            return Task.forError(stopProcessors);
        }

        // First stop: it claims the start task and waits for the whole start chain to settle
        // before any teardown step runs.
        if (stopTask == null) {


            if (moveToPause) {
                ObjectUtils.requireNonNull(onDisconnectedState).cancelReconnection(true);
            }

            vpnStartController.stopRetryPolicy();

            // Replacing with null cancels the start token, so guarded start steps not yet run are
            // skipped, and the tunnel attempt's completion source is set cancelled.
            replaceStartTokenSource(null);

            Task<ConnectionStartEvent> currentStart = getStopTask();

            logger.debugFormat("Got start task %s result: %s cancelled: %s error: %s completed: %s",
                    startTask,
                    String.valueOf(currentStart.getResult()),
                    currentStart.isCancelled(),
                    currentStart.getError(),
                    currentStart.isCompleted());

            // Cleared after reading, so a later stop finds no start task; the next start installs
            // its own.
            startTask = null;

            CancellationTokenSource stopTokenSource = new CancellationTokenSource();

            replaceStopTokenSource(stopTokenSource);

            CancellationToken stopToken = stopTokenSource.getToken();

            Task<Boolean> tk = currentStart
                    .continueWith(s -> currentState(s), executor)
                    .continueWithTask(s -> stopAfterState(moveToPause, e, currentStart, needCancelReconnect, gprReason, s), executor);

            logger.debugFormat("Initiate stop VPN commands sequence in state: %s moveToPause: %s", currentState, moveToPause);
            // finishStop is guarded by the stop token. If a later start or a later non-pausing
            // stop cancels that token first, finishStop is skipped and the stop task ends
            // cancelled, which stopCommandCallback reports as stop-canceled.
            stopTask = tk
                    .continueWithTask(s -> unsubscribeStep(s))
                    .continueWith(s -> finishStop(moveToPause, s), executor, stopToken);
        } else {
            // A stop arriving while another is pending chains after it. Only a non-pausing stop
            // installs its source, cancelling the previous one. A pausing stop's source is not
            // stored anywhere, so its token is never cancelled.
            logger.debug("There is previous stop. Wait while it complete");

            CancellationTokenSource stopTokenSource = new CancellationTokenSource();
            Task<Boolean> tk;

            if (!moveToPause) {
                replaceStopTokenSource(stopTokenSource);
            }

            CancellationToken stopToken = stopTokenSource.getToken();

            tk = stopTask.continueWithTask(s -> handlePreviousStop(moveToPause, gprReason, callback, e, s), executor, stopToken);
            stopTask = tk;
        }
        // The caller's callback runs on the executor once the whole stop sequence settles. The
        // method returns the stop task itself, not this continuation.
        stopTask.continueWith(ss -> stopCommandCallback(moveToPause, callback, ss), executor);
        return stopTask;
    }

    /**
     * In CONNECTING_PERMISSIONS only the permission activity is closed, and the transport tunnel
     * is not stopped. In every other state the connection controller handles the connect error
     * first, and then the tunnel is stopped whatever that step's outcome. Both paths yield
     * moveToPause.
     */
    private Task<Boolean> stopVpnBasedOnState(
            final ConnectionStartEvent connectionStartEvent,
            @NonNull final VpnState currentState,
            boolean needCancelReconnect,
            final String gprReason,
            final @Nullable Exception e,
            boolean moveToPause) {

        logger.debug("stopVpnBaseOnCurrentState(" + currentState + ", " + gprReason + ", " + executor + ")");

        if (VpnState.CONNECTING_PERMISSIONS.equals(currentState)) {
            Task<Boolean> task = Task
                    .forResult(null)
                    .continueWith(s -> stopPermissionDialog(moveToPause, s));
            return task;
        }
        Task task = vpnStartController.handleConnectError(needCancelReconnect, connectionStartEvent, gprReason, e);
        return task.continueWithTask(s -> stopTunnel(moveToPause, s));
    }


    /**
     * Needs attachService to have run, since both the transport and the relay controller must be
     * set.
     */
    private void subscribeToTransport() {
        logger.debug("subscribeToTransport");
        ObjectUtils.requireNonNull(transport)
                .addListener(onTrafficUpdate);
        RelayController controller = ObjectUtils.requireNonNull(vpnStateHolder);
        controller.addListener(currentCredentials);
    }

    private void unsubscribeFromTransport() {
        logger.debug("unsubscribeFromTransport");
        ObjectUtils.requireNonNull(transport)
                .removeListener(onTrafficUpdate);
        RelayController controller = ObjectUtils.requireNonNull(vpnStateHolder);
        controller.removeListener(currentCredentials);
    }

    private Boolean stopPermissionDialog(boolean moveToPause, Task s) throws Exception {
        permissionHandler.closeShadowActivity();
        logger.debug("Stop permission dialog");
        return moveToPause;
    }

    private Task stopTunnel(boolean moveToPause, Task s) throws Exception {
        ObjectUtils.requireNonNull(transport).stopTunnel();
        return Task.forResult(moveToPause);
    }


    /**
     * Queues the stop on the executor so process returns without waiting for it. The boolean tells
     * process whether a reconnect handler was found.
     */
    private boolean processError(@Nullable String gprReason, ErrorWrapper e, Runnable vpnReconnectTask) {
        logger.debug("processError: gprReason: " + gprReason + " e: " + e.getMessage() + "in state: " + stateMachine.getState());
        executor.execute(() -> {
            stopAndNotify(vpnReconnectTask, gprReason, e);
        });
        return vpnReconnectTask != null;
    }


    /**
     * Reports the start outcome. A fault goes through onVpnDisconnected to the transport error
     * handler, with that result forwarded to the caller's callback. A cancellation becomes the
     * connect-canceled error and is returned as a faulted task. A success completes the callback.
     * onIdle fires in all three branches.
     */
    private Task<Credentials> handleStartResult(CompletionCallback callback, @NonNull Task<Credentials> task) {
        if (task.isFaulted()) {
            onVpnDisconnected(ErrorWrapper.cast(task.getError()), new CompletionCallback() {
                @Override
                public void onError(ErrorWrapper e) {
                    callback.onError(e);
                }

                @Override
                public void complete() {
                    callback.complete();
                }
            });
            connectionStateSetter.onIdle();
        } else if (task.isCancelled()) {
            ErrorWrapper e = ErrorWrapper.vpnConnectCanceled();
            callback.onError(e);
            connectionStateSetter.onIdle();
            return Task.forError(e);
        } else {
            connectionStateSetter.onIdle();
            callback.complete();
        }
        return task;
    }

    /**
     * Acts only when CONNECTED. It rebuilds and stores start arguments, registers them with the
     * reconnect manager and hands the new credentials to the transport. In other states the
     * fetched credentials are dropped. The credentials field is not updated here.
     */
    private Object updateConfig(@NonNull String group,
                                @Nullable String carrierId,
                                @Nullable AppPolicy appPolicy,
                                @Nullable Bundle bundle,
                                Task credentialsTask) throws Exception {

        VpnState currentState = stateMachine.getState();
        logger.debug("Update config in " + currentState);
        if (currentState == VpnState.CONNECTED) {
            VpnStartArguments vpnStartArguments = reconnectHelper.buildStartParams(group,
                    carrierId, appPolicy, bundle, stateMachine.getAttemptId());
            reconnectHelper.storeStartParams(vpnStartArguments);
            ObjectUtils.requireNonNull(onDisconnectedState)
                    .registerVpnStartArguments2(vpnStartArguments);
            ObjectUtils.requireNonNull(transport)
                    .onCredentialsChanged((Credentials) ObjectUtils.requireNonNull(credentialsTask.getResult()));
        } else {
            logger.debug("Update config not in connected. Skip");
        }
        return null;
    }

    private Boolean stopCommandCallback(boolean moveToPause, CompletionCallback callback, Task token) throws Exception {
        logger.debug("Callback stop VPN commands sequence error: " + token.getError() + " cancelled: " + token.isCancelled()
                + " moveToPause: " + moveToPause);
        if (token.isFaulted()) {
            callback.onError(ErrorWrapper.cast(token.getError()));
        } else if (token.isCancelled()) {
            callback.onError(ErrorWrapper.vpnStopCanceled());
        } else {
            callback.complete();
        }
        return moveToPause;
    }

    /**
     * Refreshes credentials without restarting the tunnel. It resets the state, takes the app
     * policy of the last stored credentials or the default one, fetches with the flag set to true
     * and no cancellation token, then updates the config. A fault, including one from
     * updateConfig, is wrapped for the ConnectionCallback. Success calls onComplete.
     */
    void startVpnWithCredentials(@NonNull final String group,
                                 @Nullable final String carrierId,
                                 final @Nullable Bundle bundle,
                                 final ConnectionCallback callback) {
        stateMachine.resetState();
        Credentials current = credentials;
        AppPolicy appPolicy = current != null ? current.appPolicy : AppPolicy.defaultPolicy();
        getCredentials.fetchCredentials(context, group, carrierId, stateMachine.getAttemptId(), appPolicy, bundle, true, null)
                .onSuccess(cred -> updateConfig(group, carrierId, appPolicy, bundle, cred))
                .continueWith(s -> {
                    if (s.isFaulted()) {
                        callback.onResult(new SerializableWrapper(ErrorWrapper.cast(s.getError())));
                    } else {
                        callback.onComplete();
                    }
                    return null;
                }, executor);
    }


    /**
     * The lock covers only registering the continuation. The start itself runs after any pending
     * stop finishes, and errorPreviousStop then decides whether to proceed. Results are reported
     * only through the callback.
     */
    public synchronized void startVpn(final @NonNull String group,
                                      final @Nullable String carrierId,
                                      final boolean reconnect,
                                      final @Nullable AppPolicy vpnConfig,
                                      final @Nullable Bundle bundle,
                                      @NonNull final CompletionCallback callback) {
        currentStopTask().continueWithTask(
                command -> errorPreviousStop(bundle, group, carrierId, vpnConfig, callback, reconnect, command));
    }


    /**
     * Must run before any start or stop. Each call wraps the service in a new relay controller.
     */
    void attachService(VpnServiceBase serviceBase2) {
        transport = serviceBase2;
        vpnStateHolder = new RelayController(serviceBase2);
    }

    /**
     * Passing the held instance again does nothing. Otherwise the held source is cancelled before
     * being replaced, so passing null cancels the running start.
     */
    void replaceStartTokenSource(@Nullable CancellationTokenSource startVpnTokenSource) {
        CancellationTokenSource vpnTokenSource = this.startVpnTokenSource;
        if (vpnTokenSource == startVpnTokenSource) {
            logger.debug("startVpnTokenSource equal new. skip set");
            return;
        } else if (vpnTokenSource != null) {
            logger.debug("cancel startVpnTokenSource");
            this.startVpnTokenSource.cancel();
        }
        logger.debugFormat("startVpnTokenSource set to new %s", startVpnTokenSource);
        this.startVpnTokenSource = startVpnTokenSource;
    }

    void setReconnectManager(ReconnectManager reconnectManager) {
        onDisconnectedState = reconnectManager;
    }

    /**
     * Unwraps the error and hands it, with the callback, to the transport error handler. The
     * callback is null when called from onError.
     */
    void onVpnDisconnected(@NonNull ErrorWrapper gprReason, @Nullable final CompletionCallback callback) {
        logger.debug("onVpnDisconnected(" + gprReason + ") on state" + stateMachine.getState());
        ErrorWrapper gprReason2 = ErrorWrapper.unWrap(gprReason);
        transportErrorHandler.processError(gprReason2, callback);
    }

    /**
     * Runs startVpnCommand on the executor. The task holds the new start token, or is faulted when
     * the state forbids starting.
     */
    @NonNull
    Task<CancellationToken> startVpnSequence(
            final @NonNull String group, final @Nullable String carrierId, @Nullable AppPolicy appPolicy,
            final @Nullable Bundle bundle) {
        final Task<CancellationToken> vpnServiceStartChain = Task
                .call(() -> startVpnCommand(group, carrierId, appPolicy, bundle), executor);
        return vpnServiceStartChain;
    }

    /**
     * Returns the pending stop, or a completed null-result task, so startVpn can always chain on
     * it.
     */
    @NonNull
    synchronized Task<Boolean> currentStopTask() {
        final Task<Boolean> probeSettings = stopTask;
        if (probeSettings == null) {
            return Task.forResult(null);
        } else {
            return probeSettings;
        }
    }

    synchronized void replaceStopTokenSource(@Nullable CancellationTokenSource stopVpnTokenSource) {
        CancellationTokenSource vpnTokenSource = this.stopVpnTokenSource;
        if (vpnTokenSource == stopVpnTokenSource) {
            logger.debug("stopVpnTokenSource equal new. skip set");
            return;
        } else if (vpnTokenSource != null) {
            logger.debug("cancel stopVpnTokenSource");
            this.stopVpnTokenSource.cancel();
        }
        logger.debugFormat("stopVpnTokenSource set to new %s", stopVpnTokenSource);
        this.stopVpnTokenSource = stopVpnTokenSource;
    }

    /**
     * Always a full stop (moveToPause false), ending in IDLE rather than PAUSED.
     */
    void stopVpnQuietly(final String gprReason, final CompletionCallback callback, final Exception ee) {
        stopVpn(gprReason, callback, ee, false);
    }


    /**
     * Does nothing until attachService has created the relay controller.
     */
    void startRelay() {
        RelayController controller = vpnStateHolder;
        if (controller != null) {
            controller.start();
        }
    }


    /**
     * The one path that notifies state listeners. Setting the current state again does nothing.
     * Without the force flag, moves from PAUSED to IDLE or DISCONNECTING are ignored, and
     * stopAfterState passes true to leave PAUSED on a full stop. Entering CONNECTED records the
     * connected time and stops the reconnect manager, while any other state clears that time.
     * Entering IDLE also calls onFinish and pauses the reconnect manager.
     */
    synchronized void changeState(@NonNull VpnState newState, boolean brokeFixly) {
        VpnState currentState = stateMachine.getState();
        if (currentState == newState) {
            return;
        } else if (!brokeFixly
                && currentState == VpnState.PAUSED
                && (newState == VpnState.IDLE
                || newState == VpnState.DISCONNECTING)) {
            logger.debugFormat("Ignore transition from: %s to: %s",
                    currentState.name(), newState.name());
            return;
        }
        logger.debugFormat("Change state from %s to %s", currentState.name(), newState.name());
        stateMachine.setState(newState);
        if (newState == VpnState.CONNECTED) {
            stateMachine.markConnectedTime();

            ObjectUtils.requireNonNull(onDisconnectedState)
                    .stop();
        } else {
            stateMachine.clearConnectedTime();
        }

        if (newState == VpnState.IDLE) {
            connectionStateSetter.onFinish();

            ObjectUtils.requireNonNull(onDisconnectedState)
                    .pause();
        }
        errorNotifier.notifyStateChanged(newState);
    }


    /**
     * Passes the first state change to the pending tunnel attempt, which completes it, and drops
     * that listener. Only a CONNECTING_VPN state is then promoted to CONNECTED.
     */
    @Override
    public synchronized void onStateChanged() {
        VpnListener vpnStartStopListener = startVpnStopSequence;
        if (vpnStartStopListener != null) {
            vpnStartStopListener.onStateChanged();
            startVpnStopSequence = null;
        }

        if (stateMachine.getState() == VpnState.CONNECTING_VPN) {
            changeState(VpnState.CONNECTED, false);
        }
    }

    /**
     * Fails the pending tunnel attempt, if any, and also routes the error through
     * onVpnDisconnected with no callback, so an error during connect both fails the start chain
     * and reaches the transport error handler.
     */
    @Override
    public synchronized void onError(@NonNull VpnException e) {
        VpnListener vpnStartStopListener = startVpnStopSequence;
        if (vpnStartStopListener != null) {
            vpnStartStopListener.onError(e);
            startVpnStopSequence = null;
        }
        onVpnDisconnected(e, null);
    }


    Credentials getCurrentCredentials() {
        return credentials;
    }


    /**
     * Parcels are passed to the callback dispatcher as they arrive.
     */
    @Override
    public void onParcelable(@NonNull Parcelable parcelable) {
        errorNotifier.broadcastArg(parcelable);
    }


    /**
     * Both traffic counters are forwarded in the same order they were received.
     */
    @Override
    public synchronized void onTrafficUpdate(long l, long l1) {
        errorNotifier.notifyTraffic(l, l1);
    }


    @Override
    public synchronized void onMessage(@NonNull String message) {
        errorNotifier.notifyEvent(message);
    }


    /**
     * Starts from the top-ranked error. If any error is reconnectable, no handler is looked up.
     * Otherwise each error in list order replaces the pick together with its handler, so the last
     * one wins: for a VpnException followed by a plain error, the plain error and its handler are
     * kept. The stop is queued in both cases. With a handler the method returns null, and without
     * one it notifies and returns the error. Any throwable, for example get(0) on an empty list,
     * is logged and null is returned without stopping.
     */
    @Override
    public ErrorWrapper process(@NonNull List<ErrorWrapper> exceptions) {
        try {
            logger.debugFormat("processTransportErrors: %d", exceptions.size());
            ErrorWrapper e = selectError(exceptions);
            ReconnectManager reconnectManager = ObjectUtils.requireNonNull(onDisconnectedState);
            Runnable vpnReconnectTask = null;
            if (hasReconnectableError(exceptions)) {
                logger.debug("processTransportErrors: forbids reconnect");
            } else {
                for (ErrorWrapper ex : exceptions) {
                    e = ex;

                    vpnReconnectTask = reconnectManager
                            .findVpnExceptionHandler2(e, stateMachine.getState());
                }
            }

            if (processError(e.getGprReason(), e, vpnReconnectTask)) {
                return null;
            } else {
                errorNotifier.notifyException(e);
                return e;
            }
        } catch (Throwable t) {
            logger.warnWithError("The error was thrown while search for error handler. Will stop without reconnection", t);
            return null;
        }
    }
}
