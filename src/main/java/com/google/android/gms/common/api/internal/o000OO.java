/*
 * Holds one ExecutorService, built once from ExecutorFactory with a thread factory named
 * "GAC_Executor", and returns that same instance to every caller.
 */
package com.google.android.gms.common.api.internal;

import java.util.concurrent.ExecutorService;

public final class o000OO {
    
    private static final ExecutorService OooO00o = com.google.android.gms.internal.base.ExecutorFactory.OooO00o().OooO00o(2, new com.google.android.gms.common.util.concurrent.NamedThreadFactory("GAC_Executor"), 9);

    public static ExecutorService OooO00o() {
        return OooO00o;
    }
}
