/*
 * Bridges callback-style results and bolts Tasks in both directions. The two operators are
 * continuations that report a finished task to a callback, and the two sinks are callbacks that
 * complete a Task. Each sink completes its task at most once, and bolts rejects a second result or
 * error with an exception.
 */
package com.anchorfree.sdk;

import app.util.check.ObjectUtils;
import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;

import com.anchorfree.sdk.storage.ErrorMapper;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

public class ResultAdapters {


    public static <T> Continuation<T, T> valueOperator(ValueCallback<T> callback) {
        return task -> {
            if (task.isFaulted()) {
                callback.onError(ErrorMapper.wrap(task.getError()));
                // The error is rethrown after the callback is notified, so the continuation's own
                // task is faulted too and later steps see the failure.
                throw task.getError();
            } else {
                ObjectUtils.requireNonNull(task.getResult());
                callback.onSuccess(task.getResult());
                return task.getResult();
            }
        };
    }


    public static <T> Continuation<T, T> completionOperator(CompletionCallback successCallback) {
        return task -> {
            if (task.isFaulted()) {
                successCallback.onError(ErrorMapper.wrap(task.getError()));
            } else {
                successCallback.complete();
            }
            // Returns null in both branches, so the continuation's task succeeds even when the
            // source faulted. A cancelled source is not faulted and reaches complete().
            return null;
        };
    }

    public static class CompletableSink implements CompletionCallback {

        final TaskCompletionSource<Void> subject = new TaskCompletionSource<>();

        @Override
        public void onError(ErrorWrapper carrierError) {
            subject.setError(carrierError);
        }

        public Task<Void> getFuture() {
            return subject.getTask();
        }

        @Override
        public void complete() {
            subject.setResult(null);
        }
    }

    public static class FutureSink<T> implements ValueCallback<T> {

        final TaskCompletionSource<T> subject = new TaskCompletionSource<>();

        @Override
        public void onError(ErrorWrapper carrierError) {
            subject.setError(carrierError);
        }


        @Override
        public void onSuccess(T value) {
            subject.setResult(value);
        }

        public Task<T> getFuture() {
            return subject.getTask();
        }

    }


}
