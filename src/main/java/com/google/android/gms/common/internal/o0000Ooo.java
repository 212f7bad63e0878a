package com.google.android.gms.common.internal;

import android.app.PendingIntent;
import android.os.Bundle;

/** Task that reports a connection result built from a service status code and its extras. **/
abstract class o0000Ooo extends CallbackProxy {

  final BaseGmsClient OooO0o;
  public final int OooO0Oo;
  public final Bundle OooO0o0;

  protected o0000Ooo(BaseGmsClient client, int statusCode, Bundle extras) {
    // The client is also passed to the superclass, together with Boolean.TRUE.
    super(client, Boolean.TRUE);
    this.OooO0o = client;
    this.OooO0Oo = statusCode;
    this.OooO0o0 = extras;
  }

  @Override
  protected final void OooO00o() {}

  @Override
  protected final void OooO0O0(Object success) {
    // Stays null unless a failed status carries extras with a "pendingIntent" entry.
    PendingIntent pendingIntent = null;
    com.google.android.gms.common.ConnectionResult result;
    if (OooO0Oo == 0) {
      // A successful status needs no report unless the subclass reports otherwise
      if (OooO0o()) {
        return;
      }
      BaseGmsClient.access$3100(OooO0o, 1, null);
      // A zero status that OooO0o does not claim is reported as code 8 with no intent.
      result = new com.google.android.gms.common.ConnectionResult(8, null);
    } else {
      BaseGmsClient.access$3100(OooO0o, 1, null);
      // A failed status may carry a resolution intent in its extras.
      if (OooO0o0 != null) {
        pendingIntent = OooO0o0.getParcelable("pendingIntent");
      }
      result =
          new com.google.android.gms.common.ConnectionResult(OooO0Oo, pendingIntent);
    }
    OooO0oO(result);
  }

  /**
   * Returning true for a zero status skips both the access$3100 call and OooO0oO.
   */
  protected abstract boolean OooO0o();

  protected abstract void OooO0oO(com.google.android.gms.common.ConnectionResult result);
}
