package com.google.android.gms.common.api.internal;

public class ManagedLifecycleCallback extends oo0o0O0 {
    public static ManagedLifecycleCallback getInstance(LifecycleActivity owner) {
        LifecycleCallback.OooO00o(owner);
        throw null;
    }
}
