/*
 * Builds Bolts continuations that let a callback observe a task's outcome while passing that
 * outcome on unchanged. A successful result is returned as it is, and a fault is rethrown after
 * the callback's onError, so a task chained with continueWith keeps the upstream result or error.
 */
package app.util.task;

import bolts.Continuation;
import app.util.check.ObjectUtils;
import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;

public class TaskOperators {

    public static <T> Continuation<T, T> tapSuccess(ValueCallback<T> action) {
        // A cancelled task is not faulted, so onSuccess receives its null result.
        return task -> {
            try {
                // A faulted task goes through the same catch path, so action.onError() sees both
                // task errors and errors from success().
                if (task.isFaulted()) throw task.getError();
                action.onSuccess(task.getResult());
            } catch (Throwable e) {
                action.onError(ErrorWrapper.cast(e));
                throw e;
            }
            return task.getResult();
        };
    }

    /**
     * Unlike tapSuccess, an exception thrown by complete() is not passed to onError; it propagates
     * on its own.
     */
    public static <T> Continuation<T, T> tapCompletion(CompletionCallback callback) {
        return task -> {
            if (task.isFaulted()) {
                callback.onError(ErrorWrapper.cast(task.getError()));
                throw task.getError();
            } else {
                callback.complete();
                // The continuation's result is the original value.
                return task.getResult();
            }
        };
    }

    public static <T> Continuation<T, T> tapResultAndCheck(ValueCallback<T> action) {
        return task -> {
            try {
                if (task.isFaulted()) throw task.getError();
                T result = task.getResult();
                // A null result, as from a cancelled task, counts as a failure: requireNonNull
                // throws, and that exception goes to onError and is rethrown.
                ObjectUtils.requireNonNull(result);
                action.onSuccess(result);
            } catch (Throwable e) {
                action.onError(ErrorWrapper.cast(e));
                throw e;
            }
            return task.getResult();
        };
    }
}
