/*
 * Mutable holder for one Cursor field, which both constructors leave null.
 */
package com.google.android.gms.dynamite;

import android.database.Cursor;

final class OooOOO0
{
  public Cursor OooO00o;
  
  private OooOOO0() {}
  
  OooOOO0(Object unused) {}
}
