package app.measurement.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Base binder-proxy helper for the measurement interfaces: builds request parcels,
// performs transactions, reads back any remote exception, and exposes the wrapped IBinder.
public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * The interface token must be written first, because the remote side checks it against its
     * descriptor before reading any argument.
     */
    protected final Parcel createRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    /**
     * Takes ownership of parcel and recycles it even when transact throws, so callers must not
     * touch it afterwards. readException rethrows any exception the remote side wrote into the
     * reply.
     */
    protected final void transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
