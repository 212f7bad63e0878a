package com.google.android.gms.common.api.internal;

/**
 * Read-only pair of an o00O0O0 and a Boolean OooOOO.
 */
final class o000oOoO {
    private o00O0O0<?> OooO00o;
   
    private OooO0OO.OooO0oo.OooO0O0.OooO0O0.OooO0oO.OooOOO<Boolean> OooO0O0;

    public final OooO0OO.OooO0oo.OooO0O0.OooO0O0.OooO0oO.OooOOO<Boolean> OooO00o() {
        return OooO0O0;
    }

    public final o00O0O0<?> OooO0O0() {
        return OooO00o;
    }
}
