package com.bytedance.sdk.openadsdk.core;

/**
 * Notified when something is shown (onShow) and hidden (onHide).
 */
public interface StateListener {

    void onShow();

    void onHide();
}
