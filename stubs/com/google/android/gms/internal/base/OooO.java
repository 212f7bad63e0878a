/* Stand-in for Play services' executor factory (obfuscated as OooO): a fixed pool of the given size; the priority is not used. */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class OooO {
    private static final OooO INSTANCE = new OooO();

    public static OooO OooO00o() {
        return INSTANCE;
    }

    public ExecutorService OooO00o(int threads, ThreadFactory factory, int priority) {
        return Executors.newFixedThreadPool(threads, factory);
    }
}
