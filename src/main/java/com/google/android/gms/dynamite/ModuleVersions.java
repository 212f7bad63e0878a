/*
 * Two per-name version lookups that the selection policies compare; the second may throw
 * OooO00o_2.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public abstract interface ModuleVersions
{
  public abstract int OooO0O0(Context context, String name);
  
  public abstract int OooO00o(Context context, String name, boolean flag)
    throws DynamiteModule.OooO00o_2;
}
