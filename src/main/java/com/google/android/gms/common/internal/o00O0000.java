/*
 * Immutable holder for an app name, tag, priority and enabled flag, read back through
 * package-private getters. OooO00o returns the tag and OooO0O0 returns the app name.
 */
package com.google.android.gms.common.internal;

public final class o00O0000 {
    private final String OooO0O0;
    private final String OooO00o;
    private final int OooO0OO;
    private final boolean OooO0Oo;

    public o00O0000(String appName, String tag,boolean bLog, int priority, boolean enabled) {
        this.OooO0O0 = appName;
        this.OooO00o = tag;
        this.OooO0OO = priority;
        this.OooO0Oo = enabled;
    }

    final String OooO00o() {
        return OooO00o;
    }

    final String OooO0O0() {
        return OooO0O0;
    }

    final int OooO0OO() {
        return OooO0OO;
    }

    final boolean OooO0Oo() {
        return OooO0Oo;
    }

}
