/*
 * Exposes the VPN service to other processes as the server side of a binder interface, forwarding
 * each remote call to the wrapped AFVpnService. Most calls are submitted to the executor, and the
 * binder thread then blocks on the Future through waitForFuture, or through awaitResult when a
 * value is returned. Task failures therefore reach the client as the task's own RuntimeException
 * or as a RemoteException. The three connection calls (connect, connectWithCredentials, subscribe)
 * are queued without waiting and report their outcome through the client's ConnectionCallback.
 * disconnect, sendMessage, sendEvent and one custom transaction code call the service directly on
 * the binder thread.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.util.task.TaggedLogger;

import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.errors.ErrorWrapper;
import app.util.check.ObjectUtils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy2;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class AFVpnServiceBinder extends VpnControlService.Stub {

    /**
     * The service every remote call ends up in; the private helpers below are one-line forwards to
     * it.
     */
    private final AFVpnService vpnService;
    /**
     * Runs the forwarded calls: the blocking methods wait on the Future it returns, while the
     * connect-style methods only queue work.
     */
    private final ExecutorService executor;
    /**
     * Logs every failure caught here, both task exceptions unwrapped in waitForFuture and
     * throwables caught around the connect calls.
     */
    private final TaggedLogger exceptionHandler;

    AFVpnServiceBinder(AFVpnService vpnService, ExecutorService executor, TaggedLogger exceptionHandler) {
        this.vpnService = vpnService;
        this.executor = executor;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public boolean protect(final ParcelFileDescriptor socket) throws RemoteException {
        // The Boolean task result is unboxed into the primitive return, so it goes through
        // awaitResult's null check first.
        return awaitResult(executor.submit(() -> protectSocket(socket)));
    }

    private Boolean protectSocket(ParcelFileDescriptor socket) throws Exception {
        // The raw integer descriptor goes to the service, and the ParcelFileDescriptor is closed
        // only after protect returns, so the descriptor stays open for the whole call.
        boolean result = vpnService.protect(socket.getFd());
        socket.close();
        return result;
    }

    @Override
    public Statistics getSettings() throws RemoteException {
        return awaitResult(executor.submit(() -> queryStatistics()));
    }

    @Override
    public VpnState getState() throws RemoteException {
        return awaitResult(executor.submit(() -> queryState()));
    }

    @Override
    public Credentials getCredentials() throws RemoteException {
        // Uses waitForFuture directly, so unlike the awaitResult-based getters, a null Credentials
        // from the service is handed back to the client unchecked.
        return waitForFuture(executor.submit(() -> getCredentials2()));
    }

    @Override
    public void addStateCallback(final RemoteVpnStateListener remoteVpnStateListener) throws RemoteException {
        waitForFuture(executor.submit(() -> addCallback(remoteVpnStateListener)));
    }

    @Override
    public void disconnect() throws RemoteException {
        // Runs on the calling binder thread without the executor, so it does not wait for tasks
        // already queued there.
        vpnService.disconnect();
    }

    @Override
    public void removeServiceCallback(RemoteServerMessageListener messageListener) throws RemoteException {
        waitForFuture(executor.submit(() -> removeStateListener(messageListener)));
    }

    @Override
    public void pause() throws RemoteException {
        waitForFuture(executor.submit(vpnService::pause));
    }

    @Override
    public long getUptime() throws RemoteException {
        // The value is vpnService.getBytesTransferred(), which is null-checked and then unboxed
        // from Long into the long return.
        return awaitResult(executor.submit(() -> getBytesTransferred()));
    }

    @Override
    public void connect(final String carrierId,
                        final String groupId,
                        final Bundle extras,
                        final ConnectionCallback callback) {
        // Queued with execute rather than submit, so the binder call returns at once and any
        // failure is delivered only through callback by connectWithBundle.
        executor.execute(() -> connectWithBundle(carrierId, groupId, extras, callback));
    }

    @Override
    public void reset() throws RemoteException {
        waitForFuture(executor.submit(vpnService::reset));
    }

    private void connectWithBundle(final String carrierId,
                                   final String groupId,
                                   final Bundle extras,
                                   final ConnectionCallback callback) {
        // Any Throwable from the service, errors included, is logged and sent back to the client
        // as a SerializableWrapper around ErrorWrapper.cast(throwable).
        try {
            vpnService.connect(carrierId, groupId, extras, callback);
        } catch (Throwable throwable) {
            try {
                exceptionHandler.warnError(throwable);
                callback.onResult(new SerializableWrapper(ErrorWrapper.cast(throwable)));
            } catch (RemoteException e) {
                // If delivering to the client fails with RemoteException, the original throwable
                // is rethrown unchecked on the executor thread, where no caller is waiting for it.
                throw new RuntimeException(throwable);
            }
        }
    }

    @Override
    public void connectWithCredentials(final String carrierId,
                                       final String groupId,
                                       final AppPolicy policy,
                                       final Bundle extras,
                                       final ConnectionCallback callback) {
        // Adapts the remote ConnectionCallback to the service's CompletionCallback: onError
        // becomes onResult with a SerializableWrapper, and complete becomes onComplete.
        final CompletionCallback completionCallback = new CompletionCallback() {
            @Override
            public void onError(ErrorWrapper result) {
                try {
                    callback.onResult(new SerializableWrapper(result));
                } catch (RemoteException e) {
                    // The overrides declare no checked exceptions, so a failed remote delivery is
                    // wrapped in RuntimeException.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void complete() {
                try {
                    callback.onComplete();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        executor.execute(() -> connectWithCredentials(carrierId, groupId, policy, extras, completionCallback, callback));
    }

    private void connectWithCredentials(final String carrierId,
                                        final String groupId,
                                        final AppPolicy appPolicy,
                                        final Bundle extras,
                                        final CompletionCallback completionCallback,
                                        final ConnectionCallback connectionCallback) {
        try {
            // Passes a fixed false as the third argument. Asynchronous results arrive via
            // completionCallback, while exceptions thrown synchronously here are reported below
            // straight to connectionCallback.
            vpnService.connectWithCredentials(carrierId, groupId, false, appPolicy, extras, completionCallback);
        } catch (Throwable throwable) {
            try {
                exceptionHandler.warnError(throwable);
                connectionCallback.onResult(new SerializableWrapper(ErrorWrapper.cast(throwable)));
            } catch (RemoteException e) {
                throw new RuntimeException(throwable);
            }
        }
    }

    @Override
    public String getVersion() throws RemoteException {
        // Returns vpnService.getSessionToken() as the string result, after awaitResult's null
        // check.
        return awaitResult(executor.submit(() -> getSessionToken()));
    }

    @Override
    public void registerConnectCallback(final ConnectionCallback connectionCallback) throws RemoteException {
        waitForFuture(executor.submit(() -> this.addConnectionCallback(connectionCallback)));
    }

    @Override
    public void registerErrorCallback(RemoteTrafficListener trafficListener) throws RemoteException {
        waitForFuture(executor.submit(() -> registerSessionListener(trafficListener)));
    }

    @Override
    public void subscribe(final String subscriberId, final ConnectionCallback callback) {
        // Without a remote callback the no-op completion callback is used
        final CompletionCallback completionCallback = callback != null
                ? new CompletionCallback() {
            @Override
            public void onError(ErrorWrapper result) {
                try {
                    callback.onResult(new SerializableWrapper(result));
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void complete() {
                try {
                    callback.onComplete();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        } : CompletionCallback.EMPTY;
        // Queued without waiting; the outcome reaches the client only through completionCallback
        // or the error path in startConnection.
        executor.execute(() -> this.startConnection(subscriberId, completionCallback, callback));
    }

    @Override
    public void registerConfigCallback(RemoteVpnDataCallback vpnEventCallback) throws RemoteException {
        waitForFuture(executor.submit(() -> registerRouteListener(vpnEventCallback)));
    }

    @Override
    public void unregisterErrorCallback(RemoteTrafficListener trafficListener) throws RemoteException {
        waitForFuture(executor.submit(() -> removeSessionListener(trafficListener)));
    }

    @Override
    public int getPriority(String subscriberId) throws RemoteException {
        // subscriberId is passed on as the property key, and the Integer result is null-checked
        // before being unboxed to int.
        return awaitResult(executor.submit(() -> getIntProperty(subscriberId)));
    }

    @Override
    public void setReconnectConfig(final ReconnectPolicy2 reconnectConfig) throws RemoteException {
        waitForFuture(executor.submit(() -> setReconnectPolicy(reconnectConfig)));
    }

    @Override
    public void unregisterStateCallback(RemoteVpnStateListener clientCallback) throws RemoteException {
        waitForFuture(executor.submit(() -> removeCallback(clientCallback)));
    }

    @Override
    public void unregisterConfigCallback(RemoteVpnDataCallback vpnDataCallback) throws RemoteException {
        waitForFuture(executor.submit(() -> removeRouteListener(vpnDataCallback)));
    }

    @Override
    public ConnectionStatus getStats() throws RemoteException {
        return awaitResult(executor.submit(() -> getSession()));
    }

    @Override
    public void stop() throws RemoteException {
        waitForFuture(executor.submit(vpnService::stop));
    }

    private void setReconnectPolicy(ReconnectPolicy2 reconnectPolicy) {
        vpnService.setReconnectPolicy(reconnectPolicy);
    }

    private Integer getIntProperty(String property) throws Exception {
        return vpnService.getIntProperty(property);
    }

    private void addCallback(RemoteVpnStateListener callback) {
        vpnService.addVpnStateListener(callback);
    }

    private void addConnectionCallback(ConnectionCallback connectionCallback) {
        vpnService.addConnectionCallback(connectionCallback);
    }

    private Credentials getCredentials2() throws Exception {
        return vpnService.getCredentials();
    }

    private Long getBytesTransferred() throws Exception {
        return vpnService.getBytesTransferred();
    }

    private void startConnection(String subscriberId, CompletionCallback callback, ConnectionCallback connectionCallback) {
        try {
            // subscriberId is used twice: as the first argument and as the reason turned into an
            // ErrorWrapper by fromReason. Completion goes through callback, which is EMPTY when
            // the client gave none.
            vpnService.stopWithReason(subscriberId, callback, ErrorWrapper.fromReason(subscriberId));
        } catch (Throwable throwable) {
            try {
                exceptionHandler.warnError(throwable);
                // connectionCallback can be null here because subscribe accepts a null callback;
                // in that case a synchronous failure is only logged.
                if (connectionCallback != null) {
                    connectionCallback.onResult(new SerializableWrapper(ErrorWrapper.cast(throwable)));
                }
            } catch (RemoteException e) {
                throw new RuntimeException(throwable);
            }
        }
    }

    private String getSessionToken() throws Exception {
        return vpnService.getSessionToken();
    }

    private ConnectionStatus getSession() throws Exception {
        return vpnService.getSession();
    }

    @Override
    public int getState2() throws RemoteException {
        // Answers with the service's getPid value, null-checked and unboxed to int.
        return awaitResult(executor.submit(() -> getTransportPid()));
    }

    private VpnState queryState() throws Exception {
        return vpnService.getVpnState();
    }

    private Statistics queryStatistics() throws Exception {
        return vpnService.getTrafficStats();
    }

    private Integer getTransportPid() throws Exception {
        return vpnService.getPid();
    }

    /**
     * Blocks the current thread until the task finishes and returns its value, turning task
     * failures into exceptions the binder layer can carry.
     */
    private <T> T waitForFuture(Future<T> future) throws RemoteException {
        try {
            return future.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            exceptionHandler.warnError(cause);
            // A RuntimeException thrown by the task is logged and rethrown unchanged, so the
            // client sees the original unchecked exception.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            // Any other cause becomes a RemoteException whose text is built from the
            // ExecutionException wrapper: its class name, its message in brackets, and its stack
            // trace.
            throw new RemoteException(e.getClass().getName() +
                    "[" + e.getMessage() + "]" +
                    "\nStackTrace:\n" + Arrays.toString(e.getStackTrace()));
        } catch (InterruptedException e) {
            // An interruption while waiting is reported to the client as a RemoteException with a
            // fixed message.
            throw new RemoteException("Execution was interrupted on the server side");
        }
    }

    /**
     * Used for every value-returning call except getCredentials. The result is passed to
     * ObjectUtils.requireNonNull before it is returned, ahead of any unboxing by the caller.
     */
    private <T> T awaitResult(Future<T> future) throws RemoteException {
        T result = waitForFuture(future);
        ObjectUtils.requireNonNull(result);
        return result;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // A transaction with this code never reaches the Stub's generated dispatch: it calls
        // onRevoke and reports the transaction as handled. All other codes go to super.
        if (code == 0xFFFFFF) {
            vpnService.onRevoke();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Backs registerServiceCallback; removeStateListener undoes it for removeServiceCallback.
     */
    private void addStateListener(RemoteServerMessageListener callback) {
        vpnService.addServerMessageListener(callback);
    }

    /**
     * Reached from registerErrorCallback and paired with removeSessionListener, which
     * unregisterErrorCallback uses.
     */
    private void registerSessionListener(RemoteTrafficListener callback) {
        vpnService.addTrafficListener(callback);
    }

    /**
     * Reached from registerConfigCallback and paired with removeRouteListener, which
     * unregisterConfigCallback uses.
     */
    private void registerRouteListener(RemoteVpnDataCallback vpnDataCallback) {
        vpnService.addVpnDataCallback(vpnDataCallback);
    }

    private void removeStateListener(RemoteServerMessageListener callback) {
        vpnService.removeServerMessageListener(callback);
    }

    private void removeSessionListener(RemoteTrafficListener callback) {
        vpnService.removeTrafficListener(callback);
    }

    private void removeRouteListener(RemoteVpnDataCallback vpnDataCallback) {
        vpnService.removeVpnDataCallback(vpnDataCallback);
    }

    private void removeCallback(RemoteVpnStateListener remoteVpnStateListener) {
        vpnService.removeVpnStateListener(remoteVpnStateListener);
    }

    @Override
    public void sendMessage(String s, String s1) throws RemoteException {
        // Forwarded synchronously on the binder thread with its arguments unchanged.
        vpnService.sendMessage(s, s1);
    }

    @Override
    public void sendEvent(int i, Bundle bundle) throws RemoteException {
        // Like sendMessage, this bypasses the executor, so the event may reach the service before
        // tasks already queued there.
        vpnService.sendEvent(i, bundle);
    }

    @Override
    public void registerServiceCallback(RemoteServerMessageListener messageListener) throws RemoteException {
        // Waits for the add to finish on the executor before returning to the client.
        waitForFuture(executor.submit(() -> addStateListener(messageListener)));
    }
}
