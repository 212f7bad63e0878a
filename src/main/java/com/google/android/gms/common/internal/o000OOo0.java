package com.google.android.gms.common.internal;

/**
 * Declares no methods. o000O0O0 implements it.
 */
public interface o000OOo0 {
}
