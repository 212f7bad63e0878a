/*
 * Empty marker type for the listener JsBridge takes from its builder.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

public interface JsListener {
}
