/*
 * Builds the SignInClientImpl for SignIn.API from the framework-supplied context, looper,
 * settings, options and listeners.
 */
package signin.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import signin.internal.callback.SignInClientImpl;

final class SignInClientBuilder extends Api.OooO00o_3 {
  SignInClientBuilder() {
  }

  @Override
  public final Api.OooOO0 buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.OooO0O0_2 connectionCallbacks, GoogleApiClient.OooO0OO_2 connectionFailedListener) {
    SignInOptions signInOptions = (SignInOptions) obj;
    // A null options object falls back to SignInOptions.DEFAULT_OPTIONS, so SignInClientImpl
    // always receives non-null options.
    if (signInOptions == null) {
      signInOptions = SignInOptions.DEFAULT_OPTIONS;
    }
    // The third constructor argument is fixed to true.
    return new SignInClientImpl(context, looper, true, clientSettings, signInOptions, connectionCallbacks, connectionFailedListener);
  }
}
