/*
 * Wrapper over a stored Context that forwards permission checks and package lookups to the Context
 * or its PackageManager, and answers whether the current Binder caller is an instant app. The
 * lookup methods let PackageManager's NameNotFoundException propagate unchanged.
 */
package com.google.android.gms.common.wrappers;

import android.util.Pair;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageManagerWrapper {
  @RecentlyNonNull
  protected final Context OooO00o;

  public int checkCallingOrSelfPermission(@RecentlyNonNull String str) {
    // Passes the permission check on to the Context, which grants it when either the current
    // Binder caller or this process holds the permission.
    return this.OooO00o.checkCallingOrSelfPermission(str);
  }

  public int checkPermission(@RecentlyNonNull String str, @RecentlyNonNull String packageName) {
    return this.OooO00o.getPackageManager().checkPermission(str, packageName);
  }

  @RecentlyNonNull
  public ApplicationInfo getApplicationInfo(@RecentlyNonNull String str, int i) throws PackageManager.NameNotFoundException {
    return this.OooO00o.getPackageManager().getApplicationInfo(str, i);
  }

  @RecentlyNonNull
  public CharSequence getApplicationLabel(@RecentlyNonNull String str) throws PackageManager.NameNotFoundException {
    // Fetches the ApplicationInfo with flags 0, then resolves its label; an unknown package throws
    // before any label is read.
    return this.OooO00o.getPackageManager().getApplicationLabel(this.OooO00o.getPackageManager().getApplicationInfo(str, 0));
  }

  @RecentlyNonNull
  public PackageInfo getPackageInfo(@RecentlyNonNull String str, int i) throws PackageManager.NameNotFoundException {
    return this.OooO00o.getPackageManager().getPackageInfo(str, i);
  }

  public PackageManagerWrapper(@RecentlyNonNull Context context) {
    this.OooO00o = context;
  }

    @RecentlyNonNull
  public Pair<CharSequence, Drawable> getApplicationLabelAndIcon(@RecentlyNonNull String appPackageName) throws PackageManager.NameNotFoundException {
    // One ApplicationInfo lookup is shared by the label and the icon, so both come from the same
    // snapshot.
    ApplicationInfo info = this.OooO00o.getPackageManager().getApplicationInfo(appPackageName, 0);
        return Pair.create(this.OooO00o.getPackageManager().getApplicationLabel(info), this.OooO00o.getPackageManager().getApplicationIcon(info));
  }

  // whether the calling app is an instant app
  public boolean isCallerInstantApp() {
    // Stays false unless the lookup below finds an instant app.
    boolean z = false;
    // When the calling uid is this process's own uid, which also holds outside any Binder call,
    // the check uses the cached InstantApps answer for the stored context.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return InstantApps.isInstantApp(this.OooO00o);
    }
    // Other callers are looked up by calling uid; an unknown uid, or PlatformVersion.isAtLeastO() being false,
    // gives false.
    if (PlatformVersion.isAtLeastO()) {
      String nameForUid = this.OooO00o.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (nameForUid != null) {
        z = this.OooO00o.getPackageManager().isInstantApp(nameForUid);
      }
    }
    return z;
  }
}
