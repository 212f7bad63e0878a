package signin.api;

import com.google.android.gms.common.api.OooO00o_2;
import com.google.android.gms.common.internal.IAccountAccessor;

import signin.internal.callback.SignInCallbacks;

/**
 * The sign-in client contract. onComplete takes an account accessor plus a flag.
 */
public interface SignInHandler extends OooO00o_2.OooOO0 {
  void connect();

  void disconnect();

  void onComplete(IAccountAccessor iAccountAccessor, boolean flag);

  void setListener(SignInCallbacks signInCallbacks);
}
