package com.google.android.gms.common.internal;

import androidx.annotation.RecentlyNonNull;

/**
 * A manager for {@link o0ooOOo}.
 */
public final class o00oO0o {
  private static o00oO0o OooO0O0;
  private static final o0ooOOo OooO0OO =
      new o0ooOOo(0 /* minVersion */,
                       false /* enabled */,
                       false /* secure */,
                       0 /* maxVersion */,
                       0 /* timeout */);

  private o0ooOOo OooO00o;

  private o00oO0o() {
  }

  /**
   * Gets the global object.
   */
  @RecentlyNonNull
  public static synchronized o00oO0o OooO00o() {
    // Lazy singleton; the static lock means concurrent first calls create exactly one instance.
    if (OooO0O0 == null) {
      OooO0O0 = new o00oO0o();
    }

    return OooO0O0;
  }

  /**
   * Updates the managed config.
   */
  public final synchronized void OooO0O0(o0ooOOo newConfig) {
    if (newConfig == null) {
      // A null update resets to the all-zero, disabled default.
      OooO00o = OooO0OO;
      return;
    }

    // Only a strictly higher minVersion replaces the current config; an equal or lower one is
    // ignored.
    if (OooO00o == null || OooO00o.OooOOOo() < newConfig.OooOOOo()) {
      OooO00o = newConfig;
    }
  }
}
