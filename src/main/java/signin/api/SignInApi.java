/*
 * Registers two Api descriptors when the class loads. The public SignIn.API builds clients through
 * SignInClientBuilder. SignIn.INTERNAL_API, with its own client key, uses
 * UnsupportedClientBuilder, which always throws.
 */
package signin.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import signin.internal.callback.SignInClientImpl;

public final class SignInApi {
  private static final Api.OooO0OO_2<SignInClientImpl> clientKey = new Api.OooO0OO_2<>();
  public static final Api.OooO00o_3<SignInClientImpl, SignInOptions> optionsBuilder = new SignInClientBuilder();
  private static final Api.OooO00o_3<SignInClientImpl, Object> internalOptionsBuilder = new UnsupportedClientBuilder();
  private static final Api.OooO0OO_2<SignInClientImpl> internalClientKey = new Api.OooO0OO_2<>();
  public static final Api<SignInOptions> API;

  static {
    new Scope("profile");
    new Scope("email");
    // API is assigned inside the static block, so it is set before any outside code can read it.
    API = new Api<>("SignIn.API", optionsBuilder, clientKey);
    new Api<>("SignIn.INTERNAL_API", internalOptionsBuilder, internalClientKey);
  }
}
