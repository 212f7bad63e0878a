/* Stand-in for Play services' DefaultClock (obfuscated as OooOO0O): the system clocks. */
package com.google.android.gms.common.util;

public final class OooOO0O implements OooO0o_2 {
    private static final OooOO0O INSTANCE = new OooOO0O();

    private OooOO0O() {
    }

    /** getInstance */
    public static OooO0o_2 OooO0Oo() {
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
