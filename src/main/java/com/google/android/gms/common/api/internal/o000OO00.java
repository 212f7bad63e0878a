/*
 * Abstract o00000OO subclass that passes its int to the superclass and adds two per-client
 * queries: one returning a Feature array and one returning a boolean.
 */
package com.google.android.gms.common.api.internal;

public abstract class o000OO00 extends o00000OO {
    
    public o000OO00(int value) {
        super(value);
    }
    
    public abstract com.google.android.gms.common.Feature[] OooO0oO(GoogleApiManager.OooO00o_2<?> client);
    
    public abstract boolean OooO0oo(GoogleApiManager.OooO00o_2<?> client);
}
