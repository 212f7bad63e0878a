/*
 * Client-side base for a Binder interface: callers take a Parcel stamped with the descriptor
 * token, write arguments into it, then pass it to transactAndRead, which sends it through the
 * wrapped IBinder and returns the reply.
 */
package app.ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface
{
    private final IBinder binder;
    private final String  descriptor;

    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before results are
            // read.
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            // The caller never receives a failed reply, so it is recycled here; a returned reply
            // is the caller's to recycle.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final Parcel obtainParcelWithDescriptor()
    {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * @param descriptor interface token written by {@link #obtainParcelWithDescriptor()} via
     *                   {@link Parcel#writeInterfaceToken(String)}.
     */
    protected RemoteProxy(IBinder binder, final String descriptor)
    {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }
}
