package com.google.android.gms.common.Oooo0OO;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public class OooO0OO_2 {
  private static OooO0OO_2 OooO0O0 = new OooO0OO_2();
  private OooO0O0_2 OooO00o = null;

  @RecentlyNonNull
  public static OooO0O0_2 OooO00o(@RecentlyNonNull Context context) {
    return OooO0O0.OooO0O0(context);
  }

  @RecentlyNonNull
  public final synchronized OooO0O0_2 OooO0O0(@RecentlyNonNull Context context) {
    if (this.OooO00o == null) {
      if (context.getApplicationContext() != null) {
        context = context.getApplicationContext();
      }
      this.OooO00o = new OooO0O0_2(context);
    }
    return this.OooO00o;
  }
}
