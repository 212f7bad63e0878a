/*
 * Runs both lookups, with true for the second. OooO0OO becomes 0 when both are zero, -1 when the
 * first is strictly greater, and 1 otherwise.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

final class PreferHighestPolicy
  implements DynamiteModule.OooO0O0_2
{
  @Override
  public final SelectionResult OooO00o(Context context, String name, ModuleVersions loader)
    throws DynamiteModule.OooO00o_2
  {
    SelectionResult result = new SelectionResult();
    result.OooO00o = loader.OooO0O0(context, name);
    result.OooO0O0 = loader.OooO00o(context, name, true);
    int j = 0;
    int i;
    if ((result.OooO00o == 0) && (result.OooO0O0 == 0))
    {
      result.OooO0OO = 0;
      return result;
    }
    // Ties give 1 here, unlike PreferHighestOrLocalPolicy: 4 vs 4 gives 1, and 6 vs 2 gives -1.
    if (result.OooO0O0 >= result.OooO00o) {
      i = j;
    } else {
      i = -1;
    }
    if (i != 0)
    {
      result.OooO0OO = -1;
      return result;
    }
    result.OooO0OO = 1;
    return result;
  }
}
