package com.google.android.gms.common.api.internal;

/**
 * Adds nothing to oo0o0O0; it is only a distinct type.
 */
public class Oooo0 extends ResolvingLifecycleCallback {
}
