/* Stand-in for Play services' GoogleCertificates constants (obfuscated as o0OO00O): Play services' certificates can't be had, so both entries hold no bytes and match no signature. */
package com.google.android.gms.common;

final class o0OO00O {
    static final CertData OooO00o = new o0ooOOo(new byte[0]);
    static final CertData OooO0O0 = new o0ooOOo(new byte[0]);

    private o0OO00O() {
    }
}
