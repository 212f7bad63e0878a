/*
 * Stands in for a GoogleApiClient that cannot be used. Each overridden method, connect and
 * disconnect included, throws UnsupportedOperationException with OooO0O0 as its message, so any
 * call fails at once instead of doing work.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class UnsupportedGoogleApiClient extends GoogleApiClient {
    private String OooO0O0;

    @Override
    public void OooO0o0(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        throw new UnsupportedOperationException(this.OooO0O0);
    }

    @Override
    public boolean OooO0oo() {
        throw new UnsupportedOperationException(this.OooO0O0);
    }

    @Override
    public void connect() {
        throw new UnsupportedOperationException(this.OooO0O0);
    }

    @Override
    public void disconnect() {
        throw new UnsupportedOperationException(this.OooO0O0);
    }
}
