/*
 * Adapts a callbacks object to BaseGmsClient.OooO00o_2 by passing each int cause and each Bundle,
 * unchanged, to the same-named method on the object given to the constructor.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Forwards connection callbacks to a {@link GoogleApiClient} callbacks listener.
 */
final class ConnectionCallbacksAdapter implements BaseGmsClient.OooO00o_2 {
  private final GoogleApiClient.OooO0O0_2 OooO00o;

  ConnectionCallbacksAdapter(GoogleApiClient.OooO0O0_2 callbacks) {
    OooO00o = callbacks;
  }

  @Override
  public final void OooOOo(int cause) {
    OooO00o.OooOOo(cause);
  }

  @Override
  public final void OooOo0o(Bundle connectionHint) {
    OooO00o.OooOo0o(connectionHint);
  }
}
