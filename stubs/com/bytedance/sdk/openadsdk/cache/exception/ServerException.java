/* Stand-in for the ad SDK's video-cache download error: ServerException with a message. */
package com.bytedance.sdk.openadsdk.cache.exception;

public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
