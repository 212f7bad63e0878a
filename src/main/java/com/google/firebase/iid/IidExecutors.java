/*
 * Supplies two executors: one that runs tasks on the caller's thread, and a single-thread pool
 * that runs queued work one task at a time.
 */
package com.google.firebase.iid;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class IidExecutors {

    /**
     * Runs each task synchronously on the thread that calls execute.
     */
    private static final Executor directExecutor = runnable -> runnable.run();

    static Executor getDirectExecutor() {
        return directExecutor;
    }

    static Executor createThreadPoolExecutor() {
        ThreadFactory factory = runnable -> new Thread(runnable, "firebase-iid-executor");
        // With zero core threads, a maximum of one and an unbounded queue, tasks run serially in
        // submission order, and the idle thread exits after 30 seconds.
        return new ThreadPoolExecutor(
                /* corePoolSize= */ 0,
                /* maximumPoolSize= */ 1,
                /* keepAliveTime= */ 30L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                factory);
    }

}
