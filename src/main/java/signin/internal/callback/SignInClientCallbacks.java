/*
 * Declares a binder interface with three calls: an account status report (an IAccountAccessor, an
 * int and a flag), an auth result pairing a ResolveAccountRequest with SignInCallbacks, and an
 * error code.
 */
package signin.internal.callback;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

public interface SignInClientCallbacks extends IInterface {
  void onAccountStatus(IAccountAccessor iAccountAccessor, int i, boolean flag) throws RemoteException;

  void onAuthResult(ResolveAccountRequest resolveAccountRequest, SignInCallbacks signInCallbacks) throws RemoteException;

  void onError(int i) throws RemoteException;
}
