/*
 * Binder interface with one call, cancel, which can fail with RemoteException.
 */
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICancelToken extends IInterface {
    void cancel() throws RemoteException;
}
