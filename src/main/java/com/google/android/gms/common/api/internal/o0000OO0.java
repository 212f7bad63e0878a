/*
 * Wraps a call to OooOOo0 on the given owner as a Runnable.
 */
package com.google.android.gms.common.api.internal;

final class o0000OO0 implements Runnable
{
    private final GoogleApiManager.OooO00o_2 OooO0OO;
    
    o0000OO0(final GoogleApiManager.OooO00o_2 owner) {
        super();
        this.OooO0OO = owner;
    }
    
    @Override
    public final void run() {
        this.OooO0OO.OooOOo0();
    }
}
