/*
 * Keeps one PackageManagerWrapper for the process, created on the first request and reused
 * afterwards.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public class Wrappers {
  private static Wrappers OooO0O0 = new Wrappers();
  private PackageManagerWrapper OooO00o = null;

  @RecentlyNonNull
  public static PackageManagerWrapper packageManager(@RecentlyNonNull Context context) {
    return OooO0O0.OooO0O0(context);
  }

  /**
   * Synchronized so two threads cannot each create a wrapper.
   */
  @RecentlyNonNull
  public final synchronized PackageManagerWrapper OooO0O0(@RecentlyNonNull Context context) {
    // Later contexts are ignored; the first caller's context, or its application context when
    // present, serves everyone.
    if (this.OooO00o == null) {
      if (context.getApplicationContext() != null) {
        context = context.getApplicationContext();
      }
      this.OooO00o = new PackageManagerWrapper(context);
    }
    return this.OooO00o;
  }
}
