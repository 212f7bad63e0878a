package app.dynamic.wrapper;

import android.os.IBinder;

import app.ipc.binder.BaseBinderProxy;

public final class ObjectWrapperProxy extends BaseBinderProxy implements ObjectWrapper {

    /**
     * Package-private, so instances come only from Stub.asInterface.
     */
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
