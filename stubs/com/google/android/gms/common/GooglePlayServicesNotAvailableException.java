/* Stand-in for Play services' GooglePlayServicesNotAvailableException: availability failed with no way to repair it. */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
    }
}
