package signin.internal.callback;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.OooOo;
import com.google.android.gms.internal.base.OooO00o_2;
import com.google.android.gms.internal.base.OooO0OO_2;

public final class SignInServiceProxy extends   OooO00o_2 implements SignInClientCallbacks {

    /**
     * The descriptor string names the remote interface and has to equal the one the service side
     * checks.
     */
    SignInServiceProxy(IBinder binder) { super(binder, "com.google.android.gms.signin.internal.ISignInService"); }

    // Each call is sent to the remote service under its own transaction code.
    @Override public final void onAuthResult(ResolveAccountRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel t = OooOOo();
        // Arguments are written in the order the receiving side reads them. Reordering or adding
        // writes changes the wire format for that transaction code.
        OooO0OO_2.OooO0Oo(t, request);
        OooO0OO_2.OooO0OO(t, callbacks);
        Oooo0o0(12, t);
    }

    @Override
    public final void onError(int errorCode) throws RemoteException {
        Parcel t = OooOOo();
        t .writeInt(errorCode);
        Oooo0o0(7, t);
    }

    @Override
    public final void onAccountStatus(OooOo accountAccessor, int requestId, boolean accountAdded) throws RemoteException {
        Parcel t = OooOOo();
        OooO0OO_2.OooO0OO(t, accountAccessor);
        t .writeInt(requestId);
        OooO0OO_2.OooO00o(t, accountAdded);
        Oooo0o0(9, t);
    }

}
