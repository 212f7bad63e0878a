/*
 * Pair of notifications, one for being shown and one for being hidden.
 */
package com.bytedance.sdk.openadsdk.callback;

public interface LifecycleCallback {
    void onShow();
    void onHide();
}
