package com.vpnlib.core.exception;

/**
 * The SDK was used before it was started.
 */
public class NotInitializedException extends RuntimeException {

    public NotInitializedException(String message) {
        super(message);
    }
}
