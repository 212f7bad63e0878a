/*
 * Queues the background-detector callback's flag on the manager's OooOOOO as message what 1, boxed
 * as its object, instead of acting on it directly.
 */
package com.google.android.gms.common.api.internal;

final class o0000O implements BackgroundDetector.OooO00o_3
{
    private final GoogleApiManager OooO00o;
    
    o0000O(final GoogleApiManager manager) {
        super();
        this.OooO00o = manager;
    }
    
    @Override
    public final void OooO00o(final boolean flag) {
        this.OooO00o.OooOOOO.sendMessage(this.OooO00o.OooOOOO.obtainMessage(1, (Object)flag));
    }
}
