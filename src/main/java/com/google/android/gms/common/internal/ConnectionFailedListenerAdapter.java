/*
 * Adapts a listener to BaseGmsClient.OooO0O0_3 by handing each ConnectionResult, unchanged and on
 * the calling thread, to the OoooO method of the object given to the constructor.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Forwards connection failures to a {@link GoogleApiClient} failure listener.
 */
final class ConnectionFailedListenerAdapter implements BaseGmsClient.OooO0O0_3 {
  private final GoogleApiClient.OooO0OO_2 OooO00o;

  ConnectionFailedListenerAdapter(GoogleApiClient.OooO0OO_2 callbacks) {
    OooO00o = callbacks;
  }

  @Override
  public final void OoooO(com.google.android.gms.common.ConnectionResult connectionResult) {
    OooO00o.OoooO(connectionResult);
  }
}
