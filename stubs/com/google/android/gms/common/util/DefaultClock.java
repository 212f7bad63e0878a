/* Stand-in for Play services' DefaultClock: the system clocks. */
package com.google.android.gms.common.util;

public final class DefaultClock implements Clock {
    private static final DefaultClock INSTANCE = new DefaultClock();

    private DefaultClock() {
    }

    /** getInstance */
    public static Clock OooO0Oo() {
        return INSTANCE;
    }

    @Override
    public long OooO00o() {
        return System.currentTimeMillis();
    }

    @Override
    public long OooO0O0() {
        return System.nanoTime();
    }
}
