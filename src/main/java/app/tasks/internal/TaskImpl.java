/*
 * Implements Task with one lock-guarded completion state: a task finishes at most once, as
 * succeeded, failed or canceled. The set methods throw if it has already finished, while the try
 * methods return false. Each registration method wraps its listener or continuation in an adapter,
 * adds it to completionQueue and then calls dispatchCompletion, so registering on an already
 * finished task also triggers a drain. Each completing method drains the queue only after
 * releasing the lock.
 */
package app.tasks.internal;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;

final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Guards completed, result and exception.
     */
    private final Object lock = new Object();
    private final ListenerQueue<TResult> completionQueue = new ListenerQueue<>();
    /**
     * Volatile so isCanceled can read it without taking the lock; it is written only in
     * trySetCanceled, under the lock.
     */
    private volatile boolean canceled;

    @GuardedBy("mLock")
    private boolean completed;

    @GuardedBy("mLock")
    private TResult result;

    @GuardedBy("mLock")
    private Exception exception;

    @GuardedBy("mLock")
    private final void checkComplete() {
        // Throws IllegalStateException with this message when the task has not finished.
        Preconditions.checkState(this.completed, "Task is not yet complete");
    }

    @GuardedBy("mLock")
    private final void throwIfCanceled() {
        // Runs before the exception check in both getResult methods, so a canceled task reports
        // CancellationException.
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    @GuardedBy("mLock")
    private final void throwIfComplete() {
        Preconditions.checkState(!this.completed, "Task is already complete");
    }

    /**
     * Drains only if the task has already finished. Otherwise the newly queued adapter waits for
     * the drain that the completing method performs. The lock is released before draining.
     */
    private final void dispatchCompletion() {
        synchronized (this.lock) {
            if (!this.completed) {
                return;
            }
        }

        this.completionQueue.drain(this);
    }

    @Override
    public final Exception getException() {
        Exception currentException;

        // Returns null for a successful, canceled or unfinished task, because only the two
        // exception paths assign this field.
        synchronized (lock) {
            currentException = exception;
        }

        return currentException;
    }

    @Override
    public final TResult getResult() {
        // The order of checks is: unfinished throws IllegalStateException, canceled throws
        // CancellationException, and failed throws RuntimeExecutionException; otherwise the stored
        // result is returned, which may be null because setResult accepts null.
        synchronized (this.lock) {
            this.checkComplete();
            this.throwIfCanceled();

            if (this.exception != null) {
                throw new RuntimeExecutionException(this.exception);
            }

            return this.result;
        }
    }

    @Override
    public final <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        synchronized (this.lock) {
            this.checkComplete();
            this.throwIfCanceled();

            // isInstance is false for null, so a successful task reaches the result branch. For
            // example, with exceptionType IOException, a stored FileNotFoundException is rethrown
            // unchanged, while a stored IllegalArgumentException is wrapped.
            if (exceptionType.isInstance(this.exception)) {
                throw exceptionType.cast(this.exception);
            } else if (this.exception != null) {
                throw new RuntimeExecutionException(this.exception);
            } else {
                return this.result;
            }
        }
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final boolean isComplete() {
        synchronized (this.lock) {
            return this.completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        boolean successful;

        synchronized (lock) {
            // Both a canceled task and a failed task count as complete but not successful.
            successful = this.completed && !canceled && exception == null;
        }

        return successful;
    }

    public final void setException(Exception e) {
        // Null is rejected before the lock is taken, so a null argument leaves the task untouched.
        Preconditions.checkNotNull(e, "Exception must not be null");
        synchronized (this.lock) {
            this.throwIfComplete();
            // completed and exception are written together under the lock, so a locked reader
            // never sees one without the other.
            this.completed = true;
            this.exception = e;
        }

        // Called after the lock is released, so listener code started by the drain does not run
        // while this task's lock is held.
        this.completionQueue.drain(this);
    }

    public final void setResult(TResult result) {
        synchronized (this.lock) {
            this.throwIfComplete();
            this.completed = true;
            this.result = result;
        }

        this.completionQueue.drain(this);
    }

    /**
     * Behaves like setException, but an already finished task makes it return false instead of
     * throwing; a null exception still throws.
     */
    public final boolean trySetException(Exception e) {
        Preconditions.checkNotNull(e, "Exception must not be null");
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            } else {
                this.completed = true;
                this.exception = e;
            }
        }

        this.completionQueue.drain(this);

        return true;
    }

    /**
     * Behaves like setResult, but an already finished task makes it return false; the first caller
     * to take the lock wins.
     */
    public final boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (this.completed) {
                return false;
            } else {
                this.completed = true;
                this.result = result;
            }
        }

        this.completionQueue.drain(this);

        return true;
    }

    /**
     * The only path that sets canceled. Result and exception stay unset, so getException returns
     * null and getResult throws CancellationException.
     */
    public final boolean trySetCanceled() {
        synchronized (lock) {
            if (this.completed) {
                return false;
            }

            this.completed = true;
            this.canceled = true;
        }

        this.completionQueue.drain(this);

        return true;
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        // Returns this so that registrations can be chained; the same pattern is used by the other
        // add methods below.
        SuccessForwarder<TResult> successForwarder = new SuccessForwarder<>(executor, listener);
        this.completionQueue.addListener(successForwarder);

        this.dispatchCompletion();

        return this;
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        FailureForwarder<TResult> failureForwarder = new FailureForwarder<>(executor, listener);
        this.completionQueue.addListener(failureForwarder);

        this.dispatchCompletion();

        return this;
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        CancelForwarder<TResult> cancelForwarder = new CancelForwarder<>(executor, listener);
        this.completionQueue.addListener(cancelForwarder);

        this.dispatchCompletion();

        return this;
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        OnCompleteHandler<TResult> onCompleteHandler = new OnCompleteHandler<>(executor, listener);
        this.completionQueue.addListener(onCompleteHandler);

        this.dispatchCompletion();

        return this;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        // Returns a new task that the handler completes later from the continuation's outcome;
        // this task's own state is not changed.
        TaskImpl continuationTask = new TaskImpl();
        ContinueWithHandler continueWithHandler = new ContinueWithHandler(executor, continuation, continuationTask);
        this.completionQueue.addListener(continueWithHandler);

        this.dispatchCompletion();

        return continuationTask;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        // The returned task follows the outcome of the task that the continuation produces, not
        // the continuation's direct return value.
        TaskImpl continuationTask = new TaskImpl();
        ContinueWithTaskHandler continueWithTaskHandler = new ContinueWithTaskHandler(executor, continuation, continuationTask);
        this.completionQueue.addListener(continueWithTaskHandler);

        this.dispatchCompletion();

        return continuationTask;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        // Builds the result task like continueWithTask, but through a ContinuationListener that
        // wraps the success continuation.
        TaskImpl resultTask = new TaskImpl();
        ContinuationListener<TResult, TContinuationResult> continuationListener = new ContinuationListener<>(executor, successContinuation, resultTask);
        this.completionQueue.addListener(continuationListener);

        this.dispatchCompletion();

        return resultTask;
    }
}
