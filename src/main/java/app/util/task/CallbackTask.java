/*
 * Runs a subclass's compute() on whichever thread calls run(), then reports the outcome to the
 * CompletionCallback on the main looper. After a normal return it posts complete(); if compute()
 * throws, it posts onError() with the exception wrapped as unexpected.
 */
package app.util.task;

import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.errors.ErrorWrapper;

import android.os.Handler;
import android.os.Looper;

public abstract class CallbackTask implements Runnable {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CompletionCallback callback;

    public CallbackTask(CompletionCallback callback) {
        this.callback = callback;
    }

    private void reportError(Exception exception) {
        callback.onError(ErrorWrapper.unexpected(exception));
    }

    @Override
    public void run() {
        try {
            compute();
            mainHandler.post(callback::complete);
        } catch (Exception exception) {
            mainHandler.post(() -> reportError(exception));
        }
    }

    public abstract void compute() throws Exception;
}
