/*
 * Binder base for the measurement interface. It registers a descriptor, checks that descriptor on
 * incoming calls, and hands them to an overridable dispatch method.
 */
package app.measurement.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceBase extends Binder implements IInterface {
    protected RemoteInterfaceBase(String descriptor) {
        // Registering this object under the descriptor makes queryLocalInterface return it for
        // callers in the same process.
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean flag;
        // 16777215 (0xFFFFFF) is the top of Binder's user call codes. Higher codes are system
        // transactions, such as the interface query, and go to Binder's default handling.
        if (code > 16777215) {
            flag = super.onTransact(code, data, reply, flags);
        } else {
            // For user codes, throws if the caller wrote a different interface token, so
            // dispatchTransaction only sees matching calls.
            data.enforceInterface(getInterfaceDescriptor());
            flag = false;
        }
        if (flag) {
            return true;
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
       * Called by {@link #onTransact} after common validation has been done.
       */
      protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
          // The default reports every code as unhandled. Subclasses override this to decode calls.
          return false;
      }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
