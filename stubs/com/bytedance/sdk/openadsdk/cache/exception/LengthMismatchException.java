/* Stand-in for the ad SDK's video-cache download error: LengthMismatchException with a message. */
package com.bytedance.sdk.openadsdk.cache.exception;

public class LengthMismatchException extends Exception {

    public LengthMismatchException(String message) {
        super(message);
    }
}
