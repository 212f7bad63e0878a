/*
 * Acts as the client side of a bound VPN control service. It binds through VpnServiceSource,
 * forwards start, stop, update and query calls over the binder, and relays the service's state,
 * traffic, message and bundle callbacks to listeners registered here. Each operation first obtains
 * the bound service as a Bolts Task, makes the remote call in a continuation, and reports the
 * outcome on callbackExecutor. Remote start and stop are turned into Tasks by a
 * TaskCompletionSource that a ConnectionCallback stub completes, while a binder death recipient
 * fails the Task if the service dies first. The connecting flag is shared by state dispatch and
 * fetchState, and while it is true it hides service states until CONNECTED arrives.
 */
package app.vpn.connection;

import app.util.check.ObjectUtils;
import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.sdk.callback.ParcelableCallback;
import app.vpn.sdk.callback.ParcelableListener;
import app.vpn.core.callbacks.TrafficListener;
import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.sdk.callback.ThrowingRunnable;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.connection.remote.VpnServiceSource;
import app.vpn.sdk.exceptions.ConnectionException;
import app.vpn.core.errors.ErrorWrapper;
import app.core.vpn.errors.MeasurementManager;
import app.tunnel.ipc.MessageListener;
import app.util.task.DirectExecutor;
import app.util.task.TaggedLogger;
import app.util.task.TaskOperators;
import bolts.Task;
import bolts.TaskCompletionSource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.AFVpnService;
import com.anchorfree.vpnsdk.vpnservice.RemoteVpnStateListener;
import com.anchorfree.vpnsdk.vpnservice.SerializableWrapper;
import com.anchorfree.vpnsdk.vpnservice.ConnectionCallback;
import com.anchorfree.vpnsdk.vpnservice.RemoteServerMessageListener;
import com.anchorfree.vpnsdk.vpnservice.RemoteTrafficListener;
import com.anchorfree.vpnsdk.vpnservice.VpnControlService;
import com.anchorfree.vpnsdk.vpnservice.Statistics;
import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.anchorfree.vpnsdk.vpnservice.RemoteVpnDataCallback;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * vpn client
 */
public class RemoteVpnClient {

    private final TaggedLogger logger = TaggedLogger.forTag("RemoteVpn");
    /**
     * Bound to the main looper, so parcelable listeners always run on the main thread whatever
     * executors are configured.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;
    /**
     * Runs listener dispatch and completion callbacks.
     */
    private final Executor callbackExecutor;
    /**
     * Runs the continuations that make binder calls, keeping them off the caller's thread.
     */
    private final Executor controlExecutor;
    /**
     * The stubs are kept in fields so that the same instances registered in onServiceConnected are
     * the ones unregistered in onServiceReset.
     */
    private final RemoteTrafficListener progressCallback = new ProgressCallback();
    private final RemoteVpnStateListener stateCallback = new StateCallback();
    private final RemoteServerMessageListener messageCallback = new MessageCallback();
    /**
     * Copy-on-write lists let the dispatch loops iterate while listeners are added from other
     * threads, without a ConcurrentModificationException.
     */
    private final List<VpnStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<TrafficListener> progressListeners = new CopyOnWriteArrayList<>();
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<ParcelableListener<? extends Parcelable>> parcelableListeners =
            new CopyOnWriteArrayList<>();
    private final BundleCallback bundleCallback = new BundleCallback();
    /**
     * Routes socket protection through the bound control service, and reports any RemoteException
     * as false rather than throwing.
     */
    private final SocketProtector protector = new SocketProtector() {
        @Override
        public boolean protectSocket(ParcelFileDescriptor socket) {
            try {
                return RemoteVpnClient.this.protectSocket(socket);
            } catch (RemoteException e) {
                logger.warnError(e);
                return false;
            }
        }

        @Override
        public boolean protectFd(int fd) {
            // ParcelFileDescriptor.fromFd duplicates the descriptor, and try-with-resources closes
            // only that duplicate after protecting, so the caller's fd stays open; an IOException
            // from duplicating or closing yields false.
            try (ParcelFileDescriptor pfd = ParcelFileDescriptor.fromFd(fd)) {
                return protectSocket(pfd);
            } catch (IOException e) {
                logger.warnError(e);
                return false;
            }
        }
    };

    private VpnServiceSource serviceProvider;
    /**
     * Volatile because binder threads, both executors and callers of fetchState read or write it.
     */
    private volatile boolean connecting = false;

    /**
     * Wires the bind and unbind hooks before anything can connect, and registers the always-on
     * receiver on the given context. With startOnBind the binding starts at once, so state
     * callbacks begin flowing without any explicit call.
     */
    RemoteVpnClient(Context context,
                    Executor controlExecutor,
                    Executor callbackExecutor,
                    boolean startOnBind) {
        this.context = context;
        this.callbackExecutor = callbackExecutor;
        this.controlExecutor = controlExecutor;
        VpnServiceSource.Builder builder = VpnServiceSource.builder();
        builder.setOnConnected(this::onServiceConnected);
        builder.setOnDisconnected(this::onServiceReset);
        serviceProvider = builder.build();


        IntentFilter alwaysOnFilter = new IntentFilter();
        alwaysOnFilter.addAction(AFVpnService.getAlwaysOnAction(context));
        context.registerReceiver(new AlwaysOnReceiver(), alwaysOnFilter);

        if (startOnBind) {
            bindControlService();
        }
    }

    /**
     * Binds, then calls reset on controlExecutor; an exception inside the continuation only faults
     * the returned Task, which nothing here observes.
     */
    private void reconnectAlwaysOn() {
        bindControlService()
                .continueWith(task -> {
                    VpnControlService vpnControlService = awaitResult(task);
                    vpnControlService.reset();
                    return null;
                }, controlExecutor);
    }

    /**
     * Every operation starts from this Task, and its continuations get the service through
     * awaitResult.
     */
    private Task<VpnControlService> bindControlService() {
        return serviceProvider.connect(context);
    }

    /**
     * Used during teardown so that one failing unregister call is logged and the remaining ones
     * still run.
     */
    private void runSafely(ThrowingRunnable runnable) {
        try {
            runnable.run();
        } catch (Exception ignore) {
            logger.warnError(ignore);
        }
    }

    private void onServiceReset(VpnControlService rawService) {
        // Cleared before reporting IDLE, because onStateChanged drops every state other than
        // CONNECTED while connecting is true.
        connecting = false;
        runSafely(() -> rawService.unregisterErrorCallback(progressCallback));
        runSafely(() -> rawService.unregisterStateCallback(stateCallback));
        runSafely(() -> rawService.removeServiceCallback(messageCallback));
        runSafely(() -> rawService.unregisterConfigCallback(bundleCallback));
        onStateChanged(VpnState.IDLE);
    }

    /**
     * Registers all four remote listeners and then pushes the service's current state so listeners
     * start in sync; a RemoteException propagates to VpnServiceSource.
     */
    private void onServiceConnected(VpnControlService rawService) throws RemoteException {
        rawService.addStateCallback(stateCallback);
        rawService.registerServiceCallback(messageCallback);
        rawService.registerErrorCallback(progressCallback);
        rawService.registerConfigCallback(bundleCallback);
        onStateChanged(rawService.getState());
    }

    /**
     * Runs on controlExecutor. awaitResult throws if binding failed, which faults the chained
     * Task. The returned Task completes only when the service calls back, the binder dies, or the
     * remote call throws.
     */
    private Task<Void> stopVpnService(String reason, Task<VpnControlService> task) {
        logger.debug("remoteVpn stopVpn");
        TaskCompletionSource<Void> resultSubject = new TaskCompletionSource<>();
        final IBinder.DeathRecipient deathRecipient = () -> failStopOnServiceLost(resultSubject);
        VpnControlService controlService = awaitResult(task);
        final IBinder binder = controlService.asBinder();
        try {
            // Linked before subscribing, so a service death at any point after this fails
            // resultSubject through failStopOnServiceLost.
            binder.linkToDeath(deathRecipient, 0);
            controlService.subscribe(reason,
                    new ConnectionCallback.Stub() {
                        @Override
                        public void onComplete() {
                            logger.debug("controlService.notifyStopped complete");
                            unlinkDeathRecipient(binder, deathRecipient);
                            resultSubject.setResult(null);
                        }

                        @Override
                        public void onResult(SerializableWrapper obj) {
                            logger.debug("controlService.notifyStopped error");
                            unlinkDeathRecipient(binder, deathRecipient);
                            resultSubject.setError(obj.getValue());
                        }
                    });
        } catch (RemoteException e) {
            unlinkDeathRecipient(binder, deathRecipient);
            resultSubject.setError(e);
        }
        return resultSubject.getTask();
    }

    /**
     * The stop runs on controlExecutor, and tapCompletion reports its outcome to callback on
     * callbackExecutor.
     */
    private void stopVpn(String reason, CompletionCallback callback) {
        bindControlService()
                .continueWithTask(task -> stopVpnService(reason, task), controlExecutor)
                .continueWith(TaskOperators.tapCompletion(callback), callbackExecutor);
    }

    /**
     * Fails fast when the service already reports CONNECTED, and lets any other state proceed. The
     * state check is a binder round trip of its own, made before the death recipient is linked.
     */
    private Task<Void> startVpnService(Task<VpnControlService> task,
                                                String location,
                                                String reason,
                                                AppPolicy credentials,
                                                Bundle bundle) {
        final VpnControlService controlService = awaitResult(task);

        TaskCompletionSource<Void> resultSubject = new TaskCompletionSource<>();
        try {
            // For example, if the service returns CONNECTED, the Task is faulted with the "Wrong
            // state to call start" error and onStartComplete passes it to callback.onError.
            if (awaitResult(task).getState() == VpnState.CONNECTED) {
                resultSubject.setError(new MeasurementManager("Wrong state to call start"));
                return resultSubject.getTask();
            }
        } catch (RemoteException e) {
            resultSubject.setError(e);
            return resultSubject.getTask();
        }
        final IBinder.DeathRecipient deathRecipient = () -> failStartOnServiceLost(resultSubject);
        final IBinder binder = controlService.asBinder();
        try {
            logger.debug("Call remote service to start");
            binder.linkToDeath(deathRecipient, 0);
            controlService.connectWithCredentials(location, reason, credentials, bundle,
                    new ConnectionCallback.Stub() {
                        @Override
                        public void onComplete() {
                            unlinkDeathRecipient(binder, deathRecipient);
                            resultSubject.setResult(null);
                        }

                        @Override
                        public void onResult(SerializableWrapper obj) {
                            unlinkDeathRecipient(binder, deathRecipient);
                            resultSubject.setError(obj.getValue());
                        }
                    });
        } catch (RemoteException e) {
            unlinkDeathRecipient(binder, deathRecipient);
            resultSubject.setError(e);
        }
        return resultSubject.getTask();
    }

    /**
     * Unlike start and stop, this links no death recipient. A RemoteException from connect is
     * thrown out of the continuation, which Bolts turns into a faulted Task.
     */
    private Task<Void> updateVpn(String location,
                                          String reason,
                                          Bundle bundle,
                                          Task<VpnControlService> task) throws RemoteException {
        TaskCompletionSource<Void> resultSubject = new TaskCompletionSource<>();
        VpnControlService controlService = awaitResult(task);
        controlService.connect(location, reason, bundle,
                new ConnectionCallback.Stub() {
                    @Override
                    public void onComplete() {
                        resultSubject.setResult(null);
                    }

                    @Override
                    public void onResult(SerializableWrapper obj) {
                        resultSubject.setError(obj.getValue());
                    }
                });

        return resultSubject.getTask();
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public void addParcelableListener(ParcelableListener<? extends Parcelable> parcelableListener) {
        this.parcelableListeners.add(parcelableListener);
    }

    public void addProgressListener(final TrafficListener progressListener) {
        this.progressListeners.add(progressListener);
    }

    public void addStateListener(final VpnStateListener stateListener) {
        this.stateListeners.add(stateListener);
    }

    /**
     * Blocks the calling thread until binding completes. An interrupt is rethrown as a
     * RuntimeException, and a failed bind makes awaitResult throw.
     */
    protected boolean protectSocket(ParcelFileDescriptor socket) throws RemoteException {
        final Task<VpnControlService> task = bindControlService();
        try {
            task.waitForCompletion();
            return awaitResult(task).protect(socket);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The binder call runs on controlExecutor, and the credentials or the failure reach callback
     * on callbackExecutor through tapSuccess.
     */
    public void fetchCredentials(final ValueCallback<Credentials> callback) {
        bindControlService()
                .continueWith(task -> awaitResult(task).getCredentials(),
                        controlExecutor)
                .continueWith(TaskOperators.tapSuccess(callback), callbackExecutor);
    }

    public void fetchConfig(final ValueCallback<ConnectionStatus> callback) {
        bindControlService()
                .continueWith(task -> awaitResult(task).getStats(),
                        controlExecutor)
                .continueWith(TaskOperators.tapResultAndCheck(callback), callbackExecutor);
    }

    public void fetchVpnInfo(final ValueCallback<Statistics> callback) {
        bindControlService()
                .continueWith(task -> awaitResult(task).getSettings(),
                        controlExecutor)
                .continueWith(TaskOperators.tapResultAndCheck(callback), callbackExecutor);
    }

    /**
     * While connecting is true this answers CONNECTING_VPN at once on the caller's thread and
     * never touches the service.
     */
    public void fetchState(final ValueCallback<VpnState> callback) {
        if (connecting) {
            callback.onSuccess(VpnState.CONNECTING_VPN);
            return;
        }

        bindControlService()
                .continueWith(task -> awaitResult(task).getState(),
                        controlExecutor)
                .continueWith(TaskOperators.tapResultAndCheck(callback), callbackExecutor);
    }

    public SocketProtector getProtector() {
        return protector;
    }

    /**
     * Binding, the state check and the remote connect happen on controlExecutor, and
     * onStartComplete reports the outcome on callbackExecutor.
     */
    public void startVpn(final String location,
                         final String reason,
                         final AppPolicy credentials,
                         final Bundle bundle,
                         final CompletionCallback onCompleteListener) {
        logger.debug("Start vpn and check bound");
        bindControlService()
                .continueWithTask(task -> startVpnService(task, location, reason, credentials, bundle), controlExecutor)
                .continueWith(task -> onStartComplete(onCompleteListener, task), callbackExecutor);
    }

    public void stopVpnAndNotify(String reason, CompletionCallback onCompleteListener) {
        // Cleared first so that states reported during and after the stop are dispatched and not
        // masked.
        connecting = false;
        stopVpn(reason, onCompleteListener);
    }

    /**
     * Allowed only from CONNECTED: fetchState is consulted first, and any other state, such as
     * IDLE, yields the "Wrong state to call update" error without binding.
     */
    public void updateConnection(String location,
                                 String reason,
                                 Bundle bundle,
                                 CompletionCallback callback) {
        fetchState(new ValueCallback<VpnState>() {
            @Override
            public void onError(ErrorWrapper e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(VpnState state) {
                if (state != VpnState.CONNECTED) {
                    callback.onError(new MeasurementManager("Wrong state to call update"));
                    return;
                }

                // No executor is given here, so Bolts runs updateVpn on whichever thread completes
                // the bind Task rather than on controlExecutor.
                bindControlService()
                        .continueWithTask(task -> updateVpn(location, reason, bundle, task))
                        .continueWith(TaskOperators.tapCompletion(callback), callbackExecutor);
            }
        });
    }

    private Void onStartComplete(CompletionCallback callback, Task<Void> task) {
        return handleStopResult(task, callback);
    }

    /**
     * Maps the Task outcome onto the callback: faulted gives onError with the cast error,
     * cancelled gives vpnConnectCanceled, and anything else gives complete. A null callback is
     * allowed. It returns null to satisfy the continuation's Void type.
     */
    private Void handleStopResult(Task<Void> task, CompletionCallback callback) {
        if (task.isFaulted()) {
            if (callback != null) {
                callback.onError(ErrorWrapper.cast(task.getError()));
            }
        } else if (task.isCancelled()) {
            if (callback != null) {
                callback.onError(ErrorWrapper.vpnConnectCanceled());
            }
        } else {
            if (callback != null) {
                callback.complete();
            }
        }
        return null;
    }

    /**
     * trySetError because the ConnectionCallback may already have completed the source; a later
     * death then changes nothing.
     */
    private void failStartOnServiceLost(TaskCompletionSource<Void> resultSubject) {
        logger.debug("Connection with VpnControlService was lost.");
        resultSubject.trySetError(new ConnectionException("Connection with VpnControlService was lost."));

    }

    private void failStopOnServiceLost(TaskCompletionSource<Void> resultSubject) {
        logger.debug("Connection with VpnControlService was lost.");
        resultSubject.trySetError(new ConnectionException("Connection with VpnControlService was lost."));
    }

    /**
     * Catches every Throwable so that a failed unlink never stops the caller from completing
     * resultSubject.
     */
    private void unlinkDeathRecipient(IBinder binder, IBinder.DeathRecipient deathRecipient) {
        try {
            binder.unlinkToDeath(deathRecipient, 0);
        } catch (Throwable e) {
            logger.warnError(e);
        }
    }

    /**
     * Clears connecting so that states arriving after the error are dispatched again.
     */
    private void onVpnError(ErrorWrapper error) {
        connecting = false;
        postStateError(error);
    }

    private void postProgress(final long inBytes, final long outBytes) {
        callbackExecutor.execute(() -> dispatchProgress(inBytes, outBytes));
    }

    private void postStateError(final ErrorWrapper errorInfo) {
        callbackExecutor.execute(() -> dispatchStateError(errorInfo));
    }

    private void postError(final Exception errorInfo) {
        callbackExecutor.execute(() -> dispatchError(errorInfo));
    }

    /**
     * Posts to the main-thread handler, unlike the other post methods, which use callbackExecutor.
     */
    private void postParcelable(final Parcelable parcelable) {
        handler.post(() -> dispatchParcelable(parcelable));
    }

    /**
     * CONNECTED clears connecting before the check, so it is always dispatched. For example, with
     * connecting true, an incoming IDLE is dropped, while CONNECTED is delivered and reopens
     * dispatch for later states.
     */
    private void onStateChanged(VpnState vpnState) {
        logger.debugFormat("Change state to %s", vpnState.name());
        if (vpnState == VpnState.CONNECTED) {
            connecting = false;
        }
        if (connecting) {
            return;
        }
        callbackExecutor.execute(() -> dispatchState(vpnState));
    }

    private void postMessage(final String message) {
        callbackExecutor.execute(() -> dispatchMessage(message));
    }

    private void dispatchProgress(final long inBytes, final long outBytes) {
        for (TrafficListener progressListener : progressListeners) {
            progressListener.onTrafficUpdate(inBytes, outBytes);
        }
    }

    private void dispatchStateError(final ErrorWrapper errorInfo) {
        for (VpnStateListener stateListener : stateListeners) {
            stateListener.vpnError(errorInfo);
        }
    }

    /**
     * onVpnError takes an ErrorWrapper, so errorInfo must be one or the cast throws
     * ClassCastException.
     */
    private void dispatchError(final Exception errorInfo) {
        onVpnError((ErrorWrapper) errorInfo);
    }

    private void dispatchState(final VpnState vpnState) {
        for (VpnStateListener stateListener : stateListeners) {
            stateListener.vpnStateChanged(vpnState);
        }
    }

    private void dispatchMessage(String message) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.onMessage(message);
        }
    }

    /**
     * A parcelable reaches only the listeners whose getParcelableClass accepts it, and the raw
     * cast requires each such listener to also be a ParcelableCallback.
     */
    private void dispatchParcelable(final Parcelable parcelable) {
        for (ParcelableListener<? extends Parcelable> parcelabledListener : parcelableListeners) {
            if (parcelabledListener.getParcelableClass().isInstance(parcelable)) {
                ((ParcelableCallback) parcelabledListener).onParcelable(parcelable);
            }
        }
    }

    /**
     * By default results are reported on the background executor, the handler executor is the UI
     * thread, and binding starts on construction.
     */
    public static class Builder {

        private Context context;
        private Executor callbackExecutor;
        private Executor handlerExecutor;
        private boolean startOnBind;


        public Builder(Context context) {
            this.context = context;
            this.callbackExecutor = Task.BACKGROUND_EXECUTOR;
            this.handlerExecutor = Task.UI_THREAD_EXECUTOR;
            this.startOnBind = true;
        }

        public RemoteVpnClient build() {
            // The constructor takes controlExecutor before callbackExecutor, so callbackExecutor
            // here runs the remote calls and handlerExecutor runs listener dispatch.
            return new RemoteVpnClient(context, callbackExecutor, handlerExecutor, startOnBind);
        }

        /**
         * Changes only handlerExecutor, the dispatch executor. BACKGROUND creates a new
         * single-thread executor on each call.
         */
        public Builder setExecutor(ExecutorType executorType) {
            switch (executorType) {
                case UI:
                    this.handlerExecutor = Task.UI_THREAD_EXECUTOR;
                    break;
                case BACKGROUND:
                    this.handlerExecutor = Executors.newSingleThreadExecutor();
                    break;
                case BINDER:
                    this.handlerExecutor = new DirectExecutor();
                    break;
                default:
                    break;
            }
            return this;
        }

        public enum ExecutorType {
            UI,
            BINDER,
            BACKGROUND
        }
    }

    /**
     * Registered through registerErrorCallback. tx becomes inBytes and rx becomes outBytes for the
     * TrafficListeners.
     */
    private class ProgressCallback extends RemoteTrafficListener.Stub {

        @Override
        public void onTraffic(long tx, long rx) {
            RemoteVpnClient.this.postProgress(tx, rx);
        }
    }

    private class MessageCallback extends RemoteServerMessageListener.Stub {
        @Override
        public void onMessage(String message) {
            RemoteVpnClient.this.postMessage(message);

        }
    }


    private class StateCallback extends RemoteVpnStateListener.Stub {

        @Override
        public void onStateChanged(VpnState form) {
            RemoteVpnClient.this.onStateChanged(form);
        }

        /**
         * The unwrapped value goes through postError to onVpnError, which clears connecting and
         * calls vpnError on each state listener.
         */
        @Override
        public void onSessionChanged(SerializableWrapper errorInfo) {
            RemoteVpnClient.this.postError(errorInfo.getValue());
        }
    }

    /**
     * The class loader is set before reading so the context's Parcelable classes can be
     * unmarshalled. The payload must sit under "arg", and a null one fails requireNonNullMessage
     * before anything is posted.
     */
    private class BundleCallback extends RemoteVpnDataCallback.Stub {
        @Override
        public void onDataReceived(Bundle data) {
            data.setClassLoader(context.getClassLoader());
            Parcelable parcelable = data.getParcelable("arg");
            ObjectUtils.requireNonNullMessage(parcelable, "arg is null");
            postParcelable(parcelable);
        }
    }

    /**
     * Catches every Throwable so a failing reconnect is logged and does not escape onReceive.
     */
    private class AlwaysOnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            logger.debug("Received always on intent. Starting");
            try {
                reconnectAlwaysOn();
            } catch (Throwable e) {
                logger.warnError(e);
            }
        }
    }

    /**
     * Reads the result without waiting. A faulted, cancelled or unfinished Task yields null, so
     * the non-null check turns those cases into an exception in the calling continuation.
     */
    private static <T> T awaitResult(Task<T> task) {
        T result = task.getResult();

        ObjectUtils.requireNonNullMessage(result, "task must have not null result");

        return result;
    }
}
