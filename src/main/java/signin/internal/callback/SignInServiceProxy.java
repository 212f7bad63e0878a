/*
 * Client-side stub that forwards sign-in calls over Binder to the remote service named by the
 * descriptor string. Each method fills a parcel from obtainParcelWithDescriptor with its arguments
 * in a fixed order, sends it through transactAndRead and recycles the returned reply. The remote
 * side must read the arguments in that same order.
 */
package signin.internal.callback;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;
import app.ipc.binder.ParcelUtils;
import app.ipc.binder.RemoteProxy;

public final class SignInServiceProxy extends   RemoteProxy implements SignInClientCallbacks {

    SignInServiceProxy(IBinder binder) { super(binder, "com.google.android.gms.signin.internal.ISignInService"); }

    // Each call is sent to the remote service under its own transaction code.
    @Override public final void onAuthResult(ResolveAccountRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel t = obtainParcelWithDescriptor();
        ParcelUtils.writeParcelable(t, request);
        ParcelUtils.writeInterface(t, callbacks);
        // Nothing is read from the reply, so it is recycled at once; a RemoteException from the
        // transaction passes to the caller.
        transactAndRead(12, t).recycle();
    }

    @Override
    public final void onError(int errorCode) throws RemoteException {
        Parcel t = obtainParcelWithDescriptor();
        t .writeInt(errorCode);
        transactAndRead(7, t).recycle();
    }

    @Override
    public final void onAccountStatus(IAccountAccessor accountAccessor, int requestId, boolean accountAdded) throws RemoteException {
        Parcel t = obtainParcelWithDescriptor();
        ParcelUtils.writeInterface(t, accountAccessor);
        t .writeInt(requestId);
        ParcelUtils.writeBoolean(t, accountAdded);
        transactAndRead(9, t).recycle();
    }

}
