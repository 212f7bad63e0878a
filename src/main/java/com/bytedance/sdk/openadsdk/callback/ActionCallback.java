/*
 * Single no-argument notification hook; no data travels with the call.
 */
package com.bytedance.sdk.openadsdk.callback;

public interface ActionCallback {
    void onAction();
}
