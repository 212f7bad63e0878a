/*
 * Declares the binder callback interface for sign-in outcomes. Disconnect, sign-out and sign-in
 * results arrive with a Status, account resolution arrives with a ConnectionResult and
 * SignInResponse, and an auth check arrives with a SignInResponse2.
 */
package signin.internal.callback;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
  void onDisconnect(Status status) throws RemoteException;

  void onResolveAccount(ConnectionResult connectionResult, SignInResponse signInResponse) throws RemoteException;

  void onSignInAccount(Status status, GoogleSignInAccount googleSignInAccount) throws RemoteException;

  void onSignOut(Status status) throws RemoteException;

  void onCheckAuth(SignInResponse2 signInResult) throws RemoteException;
}
