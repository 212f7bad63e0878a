/*
 * Declares the sign-in client contract: connect, disconnect, completion with an account accessor
 * and a flag, and registration of SignInCallbacks.
 */
package signin.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;

import signin.internal.callback.SignInCallbacks;

public interface SignInHandler extends Api.OooOO0 {
  void connect();

  void disconnect();

  void onComplete(IAccountAccessor iAccountAccessor, boolean flag);

  void setListener(SignInCallbacks signInCallbacks);
}
