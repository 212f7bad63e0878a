/*
 * Reports a failure as an integer code plus a message.
 */
package com.bytedance.sdk.openadsdk.common;

public interface ErrorCallback {
    void onError(int code, String message);
}
