package com.google.android.gms.common.internal;

/**
 * Declares no methods. SharedServiceBinding implements it.
 */
public interface o000OOo0 {
}
