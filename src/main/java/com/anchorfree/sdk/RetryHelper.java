/*
 * Runs an asynchronous step and, when it fails, asks a RetryPolicy whether to try again, waiting a
 * growing delay before each new attempt. runWithRetry starts a step, onStepResult inspects its
 * task, and retryNextStep loops back with the step number plus one. Every continuation runs on the
 * given executor.
 */
package com.anchorfree.sdk;

import app.util.task.TaggedLogger;
import bolts.Task;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class RetryHelper {
    /**
     * The decision is itself a task, so a policy can wait on other work before answering.
     */
    interface RetryPolicy {
        Task<Boolean> shouldRetry(int step, Throwable lastError);
    }

    static {
        RetryPolicy always = (s, e) -> Task.forResult(Boolean.TRUE);
        RetryPolicy never = (s, e) -> Task.forResult(Boolean.FALSE);
    }

    private final Executor executor;
    private final long maxDelayMs;

    public RetryHelper(Executor executor) {
        // The default cap on the delay between attempts is 10 seconds.
        this(executor, TimeUnit.SECONDS.toMillis(10));
    }

    public RetryHelper(Executor executor, long maxDelay) {
        this.executor = executor;
        this.maxDelayMs = maxDelay;
    }

    public <T> Task<T> retry(String tag, RetryStep<T> step, int maxRetry, RetryPolicy policy) {
        return runWithRetry(tag, step, 0, maxRetry, policy);
    }

    private <T> Task<T> runWithRetry(String tag, RetryStep<T> step, int stepNo, int maxRetry, RetryPolicy policy) {
        // The limit is clamped to the range 3 to 9: a maxRetry of 1 becomes 3, and 20 becomes 9.
        int max = Math.min(Math.max(3, maxRetry), 9);
        String logTag = "InternalRetry tag: " + tag;
        LOG.debug(logTag + " step:" + stepNo + " maxRetry: " + max);
        return step.runStep(stepNo)
                .continueWithTask((x) -> onStepResult(policy, stepNo, logTag, max, tag, step, x), executor);
    }

    private Task onStepResult(RetryPolicy policy, int stepNo, String logTag, int max, String tag, RetryStep step, Task task) throws Exception {
        Exception error = task.getError();
        if (task.isFaulted()) {
            // error
            Task<Boolean> shouldRetryTask = policy.shouldRetry(stepNo, error);

            return shouldRetryTask.continueWithTask((y) -> {
                        Boolean shouldRetry = y.getResult();
                        LOG.debug(logTag + " should retry: " + shouldRetry);
                        // A null answer counts as no. With max 3, failures at steps 0 to 3 are
                        // retried, so step 4 is the last run, five attempts in all.
                        if (shouldRetry != null &&
                                shouldRetry &&
                                stepNo <= max) {
                            // retry
                            LOG.warnWithError(logTag + " retry step:" + stepNo, error);
                            // With the default 10 second cap, step 0 waits 4000 ms, step 1 waits
                            // 8000 ms, and every later step waits 10000 ms.
                            long delay = getRetryDelay(stepNo);
                            return Task.delay(delay)
                                    .continueWithTask((d) -> {
                                        return retryNextStep(tag, step, stepNo, max, policy, d);
                                    });
                        } else {
                            // do nothing
                            LOG.warnWithError(logTag + " giving Up", error);
                            return Task.forError(error);
                        }
                    }, executor
            );
        } else {
            LOG.debug(logTag + " returning result");
            return Task.forResult(task.getResult());
        }
    }

    private Task retryNextStep(String tag, RetryStep step, int stepNo, int max, RetryPolicy policy, Task<Void> input) throws Exception {
        return runWithRetry(tag, step, stepNo + 1, max, policy);
    }


    private long getRetryDelay(int stepNo) {
        // 4 8 12 16 20 24 28 32 seconds, capped at maxDelayMs
        return Math.min(TimeUnit.SECONDS.toMillis(4 * (stepNo + 1)), maxDelayMs);
    }


    public interface RetryStep<T> {
        Task<T> runStep(int step);
    }

    private static final TaggedLogger LOG = TaggedLogger.forTag("RetryHelper");
}
