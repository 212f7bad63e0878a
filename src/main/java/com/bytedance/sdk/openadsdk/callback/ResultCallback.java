/*
 * Reports an outcome as a success flag, an integer code and a message.
 */
package com.bytedance.sdk.openadsdk.callback;

public interface ResultCallback {
    void onResult(boolean suc, int code, String msg);
}
