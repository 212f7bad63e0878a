/*
 * Holds one int constant, assigned once in the static initializer.
 */
package com.google.android.gms.common;

public final class OooOo {
   public static final int OooO00o;

   static {
      OooO00o = 2131755089;
   }
}
