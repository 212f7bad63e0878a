/*
 * Package-private type whose constructor takes a method name, an access level and a listener but
 * stores none of them.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

final class JsMethodCall {

    interface JsMethodCallListener {}
    JsMethodCall(String methodName, AccessLevel level, JsMethodCallListener callback) {
    }

}
