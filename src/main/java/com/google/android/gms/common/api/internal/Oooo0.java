package com.google.android.gms.common.api.internal;

/**
 * Adds nothing to ResolvingLifecycleCallback; it is only a distinct type.
 */
public class Oooo0 extends ResolvingLifecycleCallback {
}
