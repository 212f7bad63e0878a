package signin.internal.callback;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends com.google.android.gms.internal.base.OooO0O0_2
  implements SignInCallbacks {
  public SignInCallbacksStub() {
    // The descriptor must equal the remote interface name, or incoming transactions will not match
    // this stub.
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected boolean o00o0OOo(int i, Parcel parcel, Parcel reply, int flags)
      throws RemoteException {
    // Arguments are read from the parcel in sequence, so their read order must follow the sender's
    // write order.
    if (i != 3) {
      if (i != 4) {
        if (i != 6) {
          if (i != 7) {
            if (i != 8) {
              // Unknown codes return false and leave the reply untouched.
              return false;
            }
            onCheckAuth(
                com.google.android.gms.internal.base.OooO0OO_2.OooO0O0(parcel,
                    SignInResult.CREATOR));
          } else {
            onSignInAccount(
                com.google.android.gms.internal.base.OooO0OO_2.OooO0O0(parcel, Status.CREATOR),
                com.google.android.gms.internal.base.OooO0OO_2.OooO0O0(parcel,
                    GoogleSignInAccount.CREATOR));
          }
        } else {
          onDisconnect(
              com.google.android.gms.internal.base.OooO0OO_2.OooO0O0(parcel, Status.CREATOR));
        }
      } else {
        onSignOut(
            com.google.android.gms.internal.base.OooO0OO_2.OooO0O0(parcel, Status.CREATOR));
      }
    } else {
      onResolveAccount(
          com.google.android.gms.internal.base.OooO0OO_2.OooO0O0(parcel,
              ConnectionResult.CREATOR),
          com.google.android.gms.internal.base.OooO0OO_2.OooO0O0(parcel, SignInResponse.CREATOR));
    }
    // This is reached only if the callback returned normally. A RemoteException skips writing the
    // reply.
    reply.writeNoException();
    return true;
  }
}
