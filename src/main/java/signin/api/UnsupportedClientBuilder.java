/*
 * Serves as the client builder for the internal sign-in Api. buildClient always throws
 * NoSuchMethodError, so no client is ever built through it.
 */
package signin.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class UnsupportedClientBuilder extends Api.OooO00o_3 {
  UnsupportedClientBuilder() {
  }

  @Override
  public final Api.OooOO0 buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.OooO0O0_2 connectionCallbacks, GoogleApiClient.OooO0OO_2 connectionFailedListener) {
    throw new NoSuchMethodError();
  }
}
