/*
 * Binds to UCRService and exposes the resulting RemoteService through a Bolts Task. resultSubject
 * is the shared state: null means no bind is pending or active, and the Connection callbacks
 * replace it or clear it. Each Connection checks that it is still the current one, so callbacks
 * from an older binding are ignored. The onConnected and onDisconnected consumers run through
 * whenBound once a service is available.
 */
package com.anchorfree.ucr.remote;

import app.service.aidl.RemoteService;
import bolts.Task;
import bolts.TaskCompletionSource;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.util.task.TaggedLogger;

import com.anchorfree.ucr.UCRService;

public class RemoteServiceClient {
    private final TaggedLogger logger = TaggedLogger.forTag("RemoteServiceSource");

    private final ResultConsumer<RemoteService> onDisconnected;
    private final ResultConsumer<RemoteService> onConnected;

    private Connection connection;
    private Context boundContext;
    private TaskCompletionSource<RemoteService> resultSubject;

    static Builder builder() {
        return new Builder();
    }

    /**
     * Reuses the existing task while a bind is pending or connected. Otherwise it unbinds any
     * previous connection and starts a new one. If bindService returns false, the task fails with
     * IllegalStateException.
     */
    synchronized Task<RemoteService> bind(Context context) {
        if (resultSubject == null) {
            resultSubject = new TaskCompletionSource<>();
            if (connection != null) {
                boundContext.unbindService(connection);
            }
            boundContext = context;
            connection = new Connection();

            boolean bind = context.bindService(new Intent(context, UCRService.class), connection, Context.BIND_AUTO_CREATE);
            if (!bind) {
                resultSubject.setError(new IllegalStateException("Can not bind remote service"));
            }
        }
        return resultSubject.getTask();
    }

    /**
     * getResult() is null while the task is still pending, failed or cancelled, so the consumer
     * runs only when a service is available. Consumer exceptions are logged, not propagated.
     */
    public void whenBound(ResultConsumer<RemoteService> consumer) {
        if (resultSubject == null) {
            return;
        }

        RemoteService service = resultSubject
                .getTask()
                .getResult();
        if (service != null) {
            try {
                consumer.accept(service);
            } catch (Exception e) {
                logger.warnError(e);
            }
        }

    }

    private RemoteServiceClient(Builder builder) {
        this.onDisconnected = builder.onDisconnected;
        this.onConnected = builder.onConnected;
    }

    private class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (connection != this || resultSubject == null || onConnected == null) {
                return;
            }

            RemoteService service = RemoteService.Stub.asInterface(binder);
            // trySetResult fails if the task has already completed. A new completed source then
            // holds the fresh service, so later bind() calls get it.
            if (!resultSubject.trySetResult(service)) {
                resultSubject = new TaskCompletionSource<>();
                resultSubject.setResult(service);
            }
            whenBound(onConnected);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (connection != this || resultSubject == null || onDisconnected == null) {
                return;
            }

            // The disconnect callback sees the old service before the task is cancelled. Clearing
            // resultSubject lets the next bind() create a new binding.
            whenBound(onDisconnected);
            resultSubject.trySetCancelled();
            resultSubject = null;
        }
    }

    public static final class Builder {
        private ResultConsumer<RemoteService> onDisconnected;
        private ResultConsumer<RemoteService> onConnected;

        private Builder() {
            // Both callbacks default to no-ops, so a built client never has null consumers.
            onDisconnected = NoOpConsumer.noOp();
            onConnected = NoOpConsumer.noOp();
        }

        public RemoteServiceClient build() {
            return new RemoteServiceClient(this);
        }
    }
}
