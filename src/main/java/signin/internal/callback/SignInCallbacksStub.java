/*
 * Receives binder transactions for the ISignInCallbacks descriptor and turns each supported code
 * into a call on the matching SignInCallbacks method. Code 3 goes to onResolveAccount, 4 to
 * onSignOut, 6 to onDisconnect, 7 to onSignInAccount and 8 to onCheckAuth. Arguments are read from
 * the parcel in parameter order.
 */
package signin.internal.callback;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends app.ipc.binder.BinderStub
  implements SignInCallbacks {
  public SignInCallbacksStub() {
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected boolean dispatchTransact(int i, Parcel parcel, Parcel reply, int flags)
      throws RemoteException {
    if (i != 3) {
      if (i != 4) {
        if (i != 6) {
          if (i != 7) {
            if (i != 8) {
              // Any other code, such as 5, returns false and leaves the reply untouched.
              return false;
            }
            onCheckAuth(
                app.ipc.binder.ParcelUtils.readParcelable(parcel,
                    SignInResponse2.CREATOR));
          } else {
            // Status is read before GoogleSignInAccount; this order must match the order in which
            // the sender wrote them.
            onSignInAccount(
                app.ipc.binder.ParcelUtils.readParcelable(parcel, Status.CREATOR),
                app.ipc.binder.ParcelUtils.readParcelable(parcel,
                    GoogleSignInAccount.CREATOR));
          }
        } else {
          onDisconnect(
              app.ipc.binder.ParcelUtils.readParcelable(parcel, Status.CREATOR));
        }
      } else {
        onSignOut(
            app.ipc.binder.ParcelUtils.readParcelable(parcel, Status.CREATOR));
      }
    } else {
      onResolveAccount(
          app.ipc.binder.ParcelUtils.readParcelable(parcel,
              ConnectionResult.CREATOR),
          app.ipc.binder.ParcelUtils.readParcelable(parcel, SignInResponse.CREATOR));
    }
    // A handled callback that returns normally gets a success marker in the reply; if the callback
    // throws, this line is skipped.
    reply.writeNoException();
    return true;
  }
}
