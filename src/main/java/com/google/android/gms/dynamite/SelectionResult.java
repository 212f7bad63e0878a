/*
 * Holds two looked-up versions and the chosen direction, all starting at zero.
 */
package com.google.android.gms.dynamite;

public final class SelectionResult
{
  public int OooO00o = 0;
  public int OooO0O0 = 0;
  public int OooO0OO = 0;
}
