/*
 * Package-private router offering a handler lookup by method, which yields a MethodAuthorizer, and
 * a hook for a route listener.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

class JsRouter {


    interface RouteListener {
    }

    MethodAuthorizer findHandler(String method) {
        throw null;
    }

    void registerListener(RouteListener listener) {
        throw null;
    }
}
