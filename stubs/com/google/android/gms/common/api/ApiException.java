/* Stand-in for Play services' ApiException: an exception whose message is the failed Status. */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(String.valueOf(status));
    }
}
