/*
 * A ThreadLocal whose value starts as Boolean.FALSE on each thread.
 */
package com.google.android.gms.common.api.internal;

final class ThreadLocalFlag extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return Boolean.FALSE;
    }
}
