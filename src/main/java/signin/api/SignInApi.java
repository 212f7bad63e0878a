package signin.api;

import com.google.android.gms.common.api.OooO00o_2;
import com.google.android.gms.common.api.Scope;

import signin.internal.callback.SignInClientImpl;

public final class SignInApi {
  private static final OooO00o_2.OooO0OO_2<SignInClientImpl> clientKey = new OooO00o_2.OooO0OO_2<>();
  public static final OooO00o_2.OooO00o_3<SignInClientImpl, SignInOptions> optionsBuilder = new SignInClientBuilder();
  private static final OooO00o_2.OooO00o_3<SignInClientImpl, Object> internalOptionsBuilder = new UnsupportedClientBuilder();
  private static final OooO00o_2.OooO0OO_2<SignInClientImpl> internalClientKey = new OooO00o_2.OooO0OO_2<>();
  public static final OooO00o_2<SignInOptions> API;

  static {
    new Scope("profile");
    new Scope("email");
    // Each Api gets its own ClientKey instance. The internal Api pairs with a builder that always
    // throws.
    API = new OooO00o_2<>("SignIn.API", optionsBuilder, clientKey);
    new OooO00o_2<>("SignIn.INTERNAL_API", internalOptionsBuilder, internalClientKey);
  }
}
