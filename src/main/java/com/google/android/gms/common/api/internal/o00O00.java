/*
 * Subclasses LooperHandler, passing null to its constructor, with no members of its own.
 */
package com.google.android.gms.common.api.internal;

final class o00O00 extends app.ipc.binder.LooperHandler {
    protected o00O00() {
        super(null);
    }
}
