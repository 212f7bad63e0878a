package com.bytedance.sdk.openadsdk.core;

/**
 * Notified when rendering succeeds (onRenderSuccess) or fails (onRenderFail).
 */
public interface StateListener {

    void onRenderSuccess();

    void onRenderFail();
}
