/*
 * Receives calls on the BundleReceiver binder interface: incoming transaction 1 is unpacked into a
 * Bundle and handed to the subclass's deliverBundle, and any other code returns false.
 */
package app.measurement.bridge;

import app.ipc.binder.ParcelUtils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleReceiverStub extends RemoteInterfaceBase implements BundleReceiver {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    protected final boolean dispatchTransaction(int transactionId, Parcel input, Parcel reply, int flags) throws RemoteException {
        if (transactionId == 1) {
            deliverBundle(ParcelUtils.readParcelable(input, Bundle.CREATOR));
            // Writes the success marker, so the caller's readException returns normally.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
