/* Stand-in for the ad SDK's video-cache download error: ResponseException with a message. */
package com.bytedance.sdk.openadsdk.cache.exception;

public class ResponseException extends java.io.IOException {

    public ResponseException(String message) {
        super(message);
    }
}
