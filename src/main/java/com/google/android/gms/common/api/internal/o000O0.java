/*
 * Abstract base declaring a single no-argument method, OooO00o, for subclasses to implement.
 */
package com.google.android.gms.common.api.internal;

public abstract class o000O0 {

    public abstract void OooO00o();
}
