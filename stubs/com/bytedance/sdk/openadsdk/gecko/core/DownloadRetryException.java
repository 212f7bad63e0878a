/* Stand-in for the ad SDK's retryable download failure: an exception with a message and cause. */
package com.bytedance.sdk.openadsdk.gecko.core;

public class DownloadRetryException extends Exception {

    public DownloadRetryException(String message) {
        super(message);
    }

    public DownloadRetryException(String message, Throwable cause) {
        super(message, cause);
    }
}
