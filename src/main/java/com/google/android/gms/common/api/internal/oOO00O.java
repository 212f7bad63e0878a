/*
 * Listener that, once a BasePendingResult finishes, removes it from the o00O00O manager's OooO00o
 * collection so it is no longer tracked.
 */
package com.google.android.gms.common.api.internal;

final class oOO00O implements PendingResultListener {
    private final o00O00O OooO00o;

    oOO00O(o00O00O basePendingResultManager) {
        this.OooO00o = basePendingResultManager;
    }

    @Override
    public final void onResult(BasePendingResult<?> basePendingResult) {
        this.OooO00o.OooO00o.remove(basePendingResult);
    }
}
