package app.measurement.bridge;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which the measurement service delivers a result bundle.
 */
public interface BundleReceiver extends IInterface {
    /**
     * Transaction code 1 in BundleReceiverStub arrives here.
     */
    void deliverBundle(Bundle bundle) throws RemoteException;
}
