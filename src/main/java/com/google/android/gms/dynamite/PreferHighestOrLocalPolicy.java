/*
 * Fills a SelectionResult from both lookups, passing false to the second when the first is
 * nonzero. OooO0OO becomes 0 when both are zero, -1 when the first is at least the second, and 1
 * otherwise.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

final class PreferHighestOrLocalPolicy
  implements DynamiteModule.OooO0O0_2
{
  @Override
  public final SelectionResult OooO00o(Context context, String name, ModuleVersions loader)
    throws DynamiteModule.OooO00o_2
  {
    SelectionResult result = new SelectionResult();
    result.OooO00o = loader.OooO0O0(context, name);
    if (result.OooO00o != 0) {
      result.OooO0O0 = loader.OooO00o(context, name, false);
    } else {
      result.OooO0O0 = loader.OooO00o(context, name, true);
    }
    if (result.OooO00o == 0) {
      if (result.OooO0O0 == 0)
      {
        result.OooO0OO = 0;
        return result;
      }
    }
    int i;
    // Ties give -1: 5 vs 5 gives -1, and 3 vs 7 gives 1.
    if (result.OooO00o >= result.OooO0O0) {
      i = -1;
    } else {
      i = 1;
    }
    result.OooO0OO = i;
    return result;
  }
}
