/*
 * Builds the JSON text returned to JavaScript: success sets code 1 and puts the encoded parameter
 * under __data, errors carry only a code. extraEnabled is static, so it applies to every bridge.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import android.text.TextUtils;

class ResponseBuilder {

    private static boolean extraEnabled = false;

    static String buildResponse(String param) {
        // Null or empty parameters give {"code":1} with no __data.
        if (TextUtils.isEmpty(param)) return "{\"code\":1}";
        // Drops the outer braces to merge the members at top level; e.g. {"a":1} gives
        // {"code":1,"__data":{"a":1},"a":1}, while {} gives {"code":1,"__data":{}}.
        String extra = extraEnabled ? param.substring(1, param.length() - 1) : "";
        String res = "{\"code\":1,\"__data\":" + param;
        if (!extra.isEmpty()) res += "," + extra + "}";
        else res += "}";
        return res;
    }

    static String buildErrorResponse(Throwable response) {
        // Any throwable other than JsBridgeException gets code 0.
        int code = (response instanceof JsBridgeException) ? ((JsBridgeException) response).errorCode : 0;
        return "{\"code\":" + code + "}";
    }

    static void setExtraEnabled(boolean defaultValue) {
        extraEnabled = defaultValue;
    }

    static String emptyString() {
        return "";
    }
}
