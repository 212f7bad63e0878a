/* Stand-in for the ad SDK's resource download failure: an exception with a message and cause. */
package com.bytedance.sdk.openadsdk.gecko.core;

public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
