/* Stand-in for the ad SDK's JS call context: the method called and the page it came from. */
package com.bytedance.sdk.openadsdk.jsbridge.core;

public final class JsCallContext {
    private final String methodName;
    private final String url;

    JsCallContext(String methodName, String url) {
        this.methodName = methodName;
        this.url = url;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getUrl() {
        return url;
    }
}
