/* Stand-in for Play services' LifecycleCallback: base of callbacks tied to an activity's lifecycle. */
package com.google.android.gms.common.api.internal;

public class LifecycleCallback {
    protected LifecycleCallback() {
    }

    /** Looks up the lifecycle fragment of the owner. */
    public static void OooO00o(LifecycleActivity owner) {
    }
}
