/*
 * Wraps a MessageListener so each message is handed to an executor and passed to the wrapped
 * listener there, not on the caller's thread.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.tunnel.ipc.MessageListener;

import java.util.concurrent.Executor;

public class AsyncStringLogger implements MessageListener {

    private final MessageListener delegate;
    private final Executor executor;

    public AsyncStringLogger(MessageListener delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }


    @Override
    public void onMessage(final String message) {
        // Returns at once; when the message is delivered, and in what order, depends on the
        // executor.
        executor.execute(() -> forward(message));
    }

    private void forward(String message) {
        delegate.onMessage(message);
    }

}
