/*
 * Shares a single bind to the VPN control service among callers through one Bolts task. connect()
 * starts a bind only when no task is pending or held, and every caller gets the same task until
 * the service disconnects. The VpnConnection callbacks complete or cancel that task, and each
 * callback ignores events from a connection that a later connect() has replaced. The Builder
 * supplies the two service-event consumers, which default to no-op.
 */
package app.vpn.connection.remote;

import bolts.Task;
import bolts.TaskCompletionSource;
import app.util.task.TaggedLogger;
import app.sdk.vpn.error.BindFailedException;
import com.anchorfree.ucr.remote.NoOpConsumer;
import com.anchorfree.ucr.remote.ResultConsumer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.anchorfree.vpnsdk.vpnservice.AFVpnService;
import com.anchorfree.vpnsdk.vpnservice.VpnControlService;

/**
 * Binds once to AFVpnService and hands out the bound VpnControlService as a task; the connect and
 * disconnect callbacks fire on service events.
 */
public class VpnServiceSource {


    private final TaggedLogger logger = TaggedLogger.forTag("RemoteServiceSource");
    /**
     * Null means no bind is pending or held; a non-null value is the task that connect() hands
     * out.
     */
    private TaskCompletionSource<VpnControlService> resultSubject;
    private VpnConnection connection;
    /**
     * The context used for the latest bind, kept so that the next connect() can unbind through it.
     */
    private Context boundContext;
    private final ResultConsumer<VpnControlService> disconnectCallback;
    private final ResultConsumer<VpnControlService> connectCallback;

    public static Builder builder() {
        return new Builder();
    }

    // Binds to the service once; a failed bind yields a faulted task and resets the pending state.
    public synchronized Task<VpnControlService> connect(Context context) {
        if (resultSubject == null) {
            resultSubject = new TaskCompletionSource<>();
            // A leftover connection from an earlier bind is unbound first, so that only one
            // binding stays registered. Unbinding a connection the system no longer knows throws
            // IllegalArgumentException, which is only logged here.
            if (connection != null) {
                try {
                    boundContext.unbindService(connection);
                } catch (IllegalArgumentException e) {
                    logger.warnError(e);
                }
            }
            connection = new VpnConnection();
            boundContext = context;
            if (!context.bindService(new Intent(context, AFVpnService.class), connection, Context.BIND_AUTO_CREATE)) {
                resultSubject.setError(new BindFailedException());
                // The task is held in a local because the field is cleared before it is returned,
                // so the next connect() tries the bind again instead of getting this faulted task.
                TaskCompletionSource<VpnControlService> subject = this.resultSubject;
                this.resultSubject = null;
                return subject.getTask();
            }
        }
        return resultSubject.getTask();
    }

    public void notifyCallback(ResultConsumer<VpnControlService> callback) {
        TaskCompletionSource<VpnControlService> task = this.resultSubject;
        if (task == null) {
            return;
        }
        // The result is null while the bind is pending or after it was cancelled, and then the
        // callback is skipped; an exception from the callback is logged, not propagated.
        VpnControlService s = task.getTask().getResult();
        if (s != null) {
            try {
                callback.accept(s);
            } catch (Exception e) {
                logger.warnError(e);
            }
        }
    }

    private class VpnConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (VpnServiceSource.this.connection != this) {
                return;
            }
            if (VpnServiceSource.this.resultSubject == null) {
                return;
            }
            VpnControlService s = VpnControlService.Stub.asInterface(service);
            // If the task has already completed, a new completed task holding this binder replaces
            // it, so later connect() calls get the newest binder.
            if (!resultSubject.trySetResult(s)) {
                resultSubject = new TaskCompletionSource<>();
                resultSubject.setResult(s);
            }
            notifyCallback(connectCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (VpnServiceSource.this.connection != this) {
                return;
            }
            if (VpnServiceSource.this.resultSubject == null) {
                return;
            }
            // The callback runs first, while the result is still readable. A task that already
            // holds the binder keeps it, and only a pending one is cancelled; clearing the field
            // lets the next connect() bind again.
            notifyCallback(disconnectCallback);
            resultSubject.trySetCancelled();
            resultSubject = null;
        }
    }

    /**
     * Collects the connect and disconnect consumers; any consumer not set stays a no-op.
     */
    public static final class Builder {

        private ResultConsumer<VpnControlService> disconnectCallback = NoOpConsumer.noOp();
        private ResultConsumer<VpnControlService> connectCallback = NoOpConsumer.noOp();

        private Builder() {
        }

        public Builder setOnConnected(ResultConsumer<VpnControlService> callback) {
            this.connectCallback = callback;
            return this;
        }

        public Builder setOnDisconnected(ResultConsumer<VpnControlService> callback) {
            this.disconnectCallback = callback;
            return this;
        }

        public VpnServiceSource build() {
            return new VpnServiceSource(this);
        }
    }

    private VpnServiceSource(Builder builder) {
        disconnectCallback = builder.disconnectCallback;
        connectCallback = builder.connectCallback;
    }
}
