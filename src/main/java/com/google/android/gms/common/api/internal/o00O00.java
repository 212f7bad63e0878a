package com.google.android.gms.common.api.internal;

final class o00O00 extends com.google.android.gms.internal.base.OooOOO0 {
    protected o00O00() {
        // Takes no arguments and always hands null to the superclass.
        super(null);
    }
}
