/*
 * Executor that hands every runnable straight to the delegate given at construction, with no
 * queuing of its own.
 */
package com.anchorfree.sdk;

import java.util.concurrent.Executor;

public class ExecutorWrapper implements Executor {

    private Executor delegate;

    public ExecutorWrapper(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        delegate.execute(runnable);
    }
}
