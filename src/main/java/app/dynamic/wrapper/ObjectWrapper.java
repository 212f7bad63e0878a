/*
 * Declares a Binder interface with no methods of its own, plus a Stub that local implementations
 * extend; its constructor hands the wrapper's descriptor to BinderStub. Stub.asInterface returns
 * null for a null binder and the local object when the in-process binder implements ObjectWrapper.
 * Otherwise it returns an ObjectWrapperProxy around the binder.
 */
package app.dynamic.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import app.ipc.binder.BinderStub;

public interface ObjectWrapper extends IInterface {
    public abstract static class Stub extends BinderStub implements ObjectWrapper {

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @RecentlyNonNull
        public static ObjectWrapper asInterface(@RecentlyNonNull IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(binder);
        }
    }
}
