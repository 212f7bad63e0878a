/*
 * GmsClient subclass that forwards its three protected hooks to a held Api.OooOOO0 object, which
 * turns a binder into the interface T and supplies the two strings. The no-argument constructor
 * passes nulls and zero to GmsClient.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

public class SimpleClientAdapter<T extends IInterface> extends GmsClient<T> {
    private com.google.android.gms.common.api.Api.OooOOO0<T> Oooo00O;

    @Override
    protected String OooO0Oo() {
        return Oooo00O.OooO0Oo();
    }

    @Override
    protected T OooO0o0(IBinder binder) {
        return Oooo00O.OooO0o0(binder);
    }

    @Override
    protected String OooO0oO() {
        return Oooo00O.OooO0oO();
    }

    @Override
    public int getMinApkVersion() {
        return super.getMinApkVersion();
    }

    public com.google.android.gms.common.api.Api.OooOOO0<T> Oooo0oO() {
        return Oooo00O;
    }

    protected SimpleClientAdapter() {
        super(null, null, 0, null, null, null);
    }
}
