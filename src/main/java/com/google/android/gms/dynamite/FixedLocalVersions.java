package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * ModuleVersions with a fixed value from OooO0O0 and always 0 from OooO00o. Both ignore their arguments.
 */
final class FixedLocalVersions
  implements ModuleVersions
{
  private final int OooO00o;
  
  /**
   * The second int is never read.
   */
  public FixedLocalVersions(int value, int unused)
  {
    OooO00o = value;
  }
  
  @Override
  public final int OooO0O0(Context context, String name)
  {
    return OooO00o;
  }
  
  @Override
  public final int OooO00o(Context context, String name, boolean flag)
  {
    return 0;
  }
}
