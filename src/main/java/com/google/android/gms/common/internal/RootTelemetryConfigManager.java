/*
 * Holds one process-wide RootTelemetryConfiguration behind a lazily created singleton, with both
 * methods synchronized. An update replaces the stored config only when the new one has a higher
 * OooOOOo value, which is the minVersion constructor argument. A null update always resets it to a
 * fixed default with both flags false and all ints zero.
 */
package com.google.android.gms.common.internal;

import androidx.annotation.RecentlyNonNull;

/**
 * A manager for {@link RootTelemetryConfiguration}.
 */
public final class RootTelemetryConfigManager {
  private static RootTelemetryConfigManager OooO0O0;
  private static final RootTelemetryConfiguration OooO0OO =
      new RootTelemetryConfiguration(0 /* minVersion */,
                       false /* enabled */,
                       false /* secure */,
                       0 /* maxVersion */,
                       0 /* timeout */);

  private RootTelemetryConfiguration OooO00o;

  private RootTelemetryConfigManager() {
  }

  /**
   * Gets the global object.
   */
  @RecentlyNonNull
  public static synchronized RootTelemetryConfigManager OooO00o() {
    if (OooO0O0 == null) {
      OooO0O0 = new RootTelemetryConfigManager();
    }

    return OooO0O0;
  }

  /**
   * Updates the managed config.
   */
  public final synchronized void OooO0O0(RootTelemetryConfiguration newConfig) {
    if (newConfig == null) {
      OooO00o = OooO0OO;
      return;
    }

    // Equal values keep the old config. For example, with 3 stored, a new 3 is ignored and a new 4
    // replaces it.
    if (OooO00o == null || OooO00o.OooOOOo() < newConfig.OooOOOo()) {
      OooO00o = newConfig;
    }
  }
}
