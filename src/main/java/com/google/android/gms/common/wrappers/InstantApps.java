/*
 * Reports whether the app runs as an instant app and caches the answer in two static fields keyed
 * on the application context. On Android O and later it asks PackageManager; on earlier versions
 * it checks whether an instant-apps runtime class can be loaded.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantApps {
  private static Context OooO00o;
  private static Boolean OooO0O0;

  // the result is cached for the last application context
  public static synchronized boolean isInstantApp(@RecentlyNonNull Context context) {
    boolean hasRuntime;
    // The method is already static synchronized, so this block takes the same InstantApps.class
    // lock again.
    synchronized (InstantApps.class) {
      Context applicationContext = context.getApplicationContext();
      Context previousContext = OooO00o;
      if (previousContext != null) {
        Boolean cachedValue = OooO0O0;
        // The cache is used only when a value exists and the application context is the very same
        // instance as last time; any other context triggers a recomputation.
        if (!(cachedValue == null || previousContext != applicationContext)) {
          return cachedValue.booleanValue();
        }
      }
      // The cached value is cleared before recomputing, so the stale answer is not kept if the
      // lookup below throws.
      OooO0O0 = null;
      if (PlatformVersion.isAtLeastO()) {
        OooO0O0 = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
      } else {
        // otherwise look for the instant apps runtime class
        try {
          // Looks the class up through the passed context's class loader, not the application
          // context's.
          context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
          hasRuntime = true;
        } catch (ClassNotFoundException unused) {
          hasRuntime = false;
        }
        OooO0O0 = Boolean.valueOf(hasRuntime);
      }
      // The context is recorded only after the value is set, so the next call with it hits the
      // cache.
      OooO00o = applicationContext;
      return OooO0O0.booleanValue();
    }
  }
}
