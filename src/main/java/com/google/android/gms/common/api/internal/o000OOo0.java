/*
 * Holds one shared pool for "GAC_Transform" work. The pool is a ThreadPoolExecutor with no core
 * threads and at most four threads. Idle threads end after 60 seconds, and waiting tasks sit in an
 * unbounded LinkedBlockingQueue.
 */
package com.google.android.gms.common.api.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class o000OOo0 {
    private static final ExecutorService OooO00o = new ThreadPoolExecutor(0, 4, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue(), new com.google.android.gms.common.util.concurrent.NamedThreadFactory("GAC_Transform"));

    public static ExecutorService OooO00o() {
        return OooO00o;
    }
}
