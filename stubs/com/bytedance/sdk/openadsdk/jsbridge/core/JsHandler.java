/* Stand-in for the ad SDK's JS method handler: turns the decoded params of one call into a result. */
package com.bytedance.sdk.openadsdk.jsbridge.core;

public abstract class JsHandler<P, R> {
    protected abstract R invoke(P params, JsCallContext context) throws Exception;
}
