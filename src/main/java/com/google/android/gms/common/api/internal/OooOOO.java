/*
 * Callback interface with a single no-argument method, OooO0oo.
 */
package com.google.android.gms.common.api.internal;

public interface OooOOO {
    void OooO0oo();
}
