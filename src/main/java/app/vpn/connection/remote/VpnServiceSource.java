package app.vpn.connection.remote;

import bolts.Task;
import bolts.TaskCompletionSource;
import app.util.task.TaggedLogger;
import app.sdk.vpn.callback.Callback;
import app.sdk.vpn.callback.CallbackFactory;
import app.sdk.vpn.error.BindFailedException;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.anchorfree.vpnsdk.vpnservice.AFVpnService;
import com.anchorfree.vpnsdk.vpnservice.o00OOO00;

/**
 * Binds once to AFVpnService and hands out the bound o00OOO00 as a task; the connect and
 * disconnect callbacks fire on service events.
 */
public class VpnServiceSource {


    private final TaggedLogger logger = TaggedLogger.forTag("RemoteServiceSource");
    private TaskCompletionSource<o00OOO00> resultSubject;
    private VpnConnection connection;
    private final Callback<o00OOO00> disconnectCallback;
    private final Callback<o00OOO00> connectCallback;

    public static Builder builder() {
        return new Builder();
    }

    // Binds to the service once; a failed bind yields a faulted task and resets the pending state.
    public synchronized Task<o00OOO00> connect(Context context) {
        // A bind starts only when no task is pending; otherwise every caller shares the same task.
        if (resultSubject == null) {
            resultSubject = new TaskCompletionSource<>();
            connection = new VpnConnection();
            if (!context.bindService(new Intent(context, AFVpnService.class), connection, Context.BIND_AUTO_CREATE)) {
                resultSubject.setError(new BindFailedException());
                // The field is cleared so the next connect() retries the bind, while this caller
                // still gets the faulted task.
                TaskCompletionSource<o00OOO00> subject = this.resultSubject;
                this.resultSubject = null;
                return subject.getTask();
            }
        }
        return resultSubject.getTask();
    }

    public void notifyCallback(Callback<o00OOO00> callback) {
        TaskCompletionSource<o00OOO00> task = this.resultSubject;
        if (task == null) {
            return;
        }
        // The callback runs only when the task holds a non-null result; its exceptions are logged,
        // not rethrown.
        o00OOO00 s = task.getTask().getResult();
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
            // Events from a connection replaced by a later connect() are ignored.
            if (VpnServiceSource.this.connection != this) {
                return;
            }
            if (VpnServiceSource.this.resultSubject == null) {
                return;
            }
            o00OOO00 s = o00OOO00.OooO00o_2.OooOOo(service);
            // If the current task cannot take a result, a new completed one replaces it, so later
            // connect() calls see this binder.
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
            // The callback runs before cancelling, while the result is still readable; clearing
            // the field lets the next connect() bind again.
            notifyCallback(disconnectCallback);
            resultSubject.setCancelled();
            resultSubject = null;
        }
    }

    public static final class Builder {

        private Callback<o00OOO00> disconnectCallback = CallbackFactory.empty();
        private Callback<o00OOO00> connectCallback = CallbackFactory.empty();

        private Builder() {
        }

        public Builder setOnConnected(Callback<o00OOO00> callback) {
            this.connectCallback = callback;
            return this;
        }

        public Builder setOnDisconnected(Callback<o00OOO00> callback) {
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
