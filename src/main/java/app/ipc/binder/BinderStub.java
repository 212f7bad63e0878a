/*
 * Server-side base for a Binder interface: the constructor registers the object under its
 * descriptor, onTransact screens each incoming call, and dispatchTransact handles what remains; by
 * default dispatchTransact reports every code as unhandled.
 */
package app.ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface
{
    protected BinderStub(final String descriptor)
    {
        attachInterface(this, descriptor);
    }

    /**
     * Codes above {@link IBinder#LAST_CALL_TRANSACTION} are offered to
     * {@link Binder#onTransact(int, Parcel, Parcel, int)} first; user codes must carry
     * this interface's token.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // For user codes, enforceInterface throws when the caller's interface token differs,
            // so dispatchTransact only sees calls stamped for this descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(code, data, reply, flags);
    }

    protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        return false;
    }

    @Override
    public final IBinder asBinder()
    {
        return this;
    }
}
