/*
 * Client-side ObjectWrapper proxy that only pairs the binder with the wrapper's descriptor and
 * adds no calls.
 */
package app.dynamic.wrapper;

import android.os.IBinder;

import app.ipc.binder.RemoteProxy;

public final class ObjectWrapperProxy extends RemoteProxy implements ObjectWrapper {

    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
