/*
 * Returns -1 as soon as the first lookup is nonzero and skips the second lookup. Otherwise it
 * returns 1 if the second lookup, called with true, is nonzero, and 0 if not.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

final class PreferLocalPolicy
  implements DynamiteModule.OooO0O0_2
{
  @Override
  public final SelectionResult OooO00o(Context context, String name, ModuleVersions loader)
    throws DynamiteModule.OooO00o_2
  {
    SelectionResult result = new SelectionResult();
    result.OooO00o = loader.OooO0O0(context, name);
    if (result.OooO00o != 0)
    {
      result.OooO0OO = -1;
      return result;
    }
    result.OooO0O0 = loader.OooO00o(context, name, true);
    if (result.OooO0O0 != 0) {
      result.OooO0OO = 1;
    }
    return result;
  }
}
