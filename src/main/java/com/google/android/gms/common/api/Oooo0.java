/*
 * Abstract base class with a single abstract method that takes an int.
 */
package com.google.android.gms.common.api;

import java.util.WeakHashMap;

public abstract class Oooo0 {
    static {
        new WeakHashMap<>();
    }

    public abstract void OooO00o(int i);
}
