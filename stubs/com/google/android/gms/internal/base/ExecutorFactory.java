/* Stand-in for Play services' executor factory: a fixed pool of the given size; the priority is not used. */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ExecutorFactory {
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();

    public static ExecutorFactory OooO00o() {
        return INSTANCE;
    }

    public ExecutorService OooO00o(int threads, ThreadFactory factory, int priority) {
        return Executors.newFixedThreadPool(threads, factory);
    }
}
