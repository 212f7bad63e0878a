/* Stand-in for the web SDK's load error: a message. */
package com.ironsource.sdk.model;

public class LoadError {
    private final String message;

    public LoadError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
