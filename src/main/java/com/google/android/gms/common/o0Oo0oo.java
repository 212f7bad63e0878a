/*
 * Holds a fixed two-element CertData array taken from o0OO00O's two static fields.
 */
package com.google.android.gms.common;

final class o0Oo0oo {
   static final CertData[] OooO00o = new CertData[]{o0OO00O.OooO00o, o0OO00O.OooO0O0};
}
