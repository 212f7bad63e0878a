/*
 * Gives final, empty bodies to four of the five SignInCallbacks methods, so a subclass only has to
 * implement onCheckAuth. Because these methods are final, subclasses cannot override them.
 * Transactions with codes 3, 4, 6 and 7 are read by the stub and then dropped.
 */
package signin.internal.callback;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksAdapter extends SignInCallbacksStub {
  @Override // signin.internal.callback.SignInCallbacks
  public final void onSignInAccount(Status status, GoogleSignInAccount googleSignInAccount) throws RemoteException {
  }

  @Override // signin.internal.callback.SignInCallbacks
  public final void onSignOut(Status status) throws RemoteException {
  }

  @Override // signin.internal.callback.SignInCallbacks
  public final void onDisconnect(Status status) throws RemoteException {
  }

  @Override // signin.internal.callback.SignInCallbacks
  public final void onResolveAccount(ConnectionResult connectionResult, SignInResponse signInResponse) throws RemoteException {
  }
}
