/* Stand-in for Play services' GooglePlayServicesNotAvailableException (obfuscated as OooOO0O): availability failed with no way to repair it. */
package com.google.android.gms.common;

public final class OooOO0O extends Exception {
    public OooOO0O(int errorCode) {
    }
}
