/*
 * Checked exception whose numeric code ResponseBuilder.buildErrorResponse writes into the error
 * JSON.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

public class JsBridgeException extends Exception {
    int errorCode;

    JsBridgeException(int code) {
        this.errorCode = code;
    }

    public JsBridgeException(int code, String msg) {
        super(msg);
        this.errorCode = code;
    }
}
