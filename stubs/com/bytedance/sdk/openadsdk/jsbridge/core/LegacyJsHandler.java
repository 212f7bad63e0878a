/* Stand-in for the ad SDK's legacy JS handler: a handler made on demand for each call. */
package com.bytedance.sdk.openadsdk.jsbridge.core;

public interface LegacyJsHandler {
    interface LegacyJsHandlerBuilder {
        JsHandler<?, ?> build();
    }
}
