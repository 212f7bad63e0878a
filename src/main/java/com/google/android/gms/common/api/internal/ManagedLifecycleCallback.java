/*
 * getInstance hands the owner to LifecycleCallback.OooO00o and never returns normally.
 */
package com.google.android.gms.common.api.internal;

public class ManagedLifecycleCallback extends ResolvingLifecycleCallback {
    public static ManagedLifecycleCallback getInstance(LifecycleActivity owner) {
        LifecycleCallback.OooO00o(owner);
        throw null;
    }
}
