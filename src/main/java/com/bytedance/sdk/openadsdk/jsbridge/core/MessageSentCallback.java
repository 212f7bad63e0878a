/*
 * JsBridge calls this, when one is set, with the name of each handler it registers.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

public interface MessageSentCallback {
    void onMessageSent(String message);
}
