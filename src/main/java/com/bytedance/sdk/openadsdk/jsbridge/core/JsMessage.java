/*
 * Immutable message passed across the bridge. JsMessageBuilder yields a full message whose kind is
 * 1, while create carries only a callback id and a caller-chosen kind. isInvalid accepts only
 * kind-1 messages with a non-empty method name and params, so a message from create never passes
 * it. When payload is set, WebViewJsBridge.sendToFrame uses it as the URL of the target iframe.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import android.text.TextUtils;

public class JsMessage {
    public final String version, type, methodName, params, callbackId, extra;
    /**
     * 1 for every builder-made message; any value the caller passes to create.
     */
    public final int kind;
    public final String payload;

    public static JsMessageBuilder newBuilder() {
        return new JsMessageBuilder();
    }

    public static JsMessage create(String callbackId, int kind) {
        return new JsMessage(callbackId, kind);
    }

    /**
     * e.g. a built message with methodName "share" and params "{}" is valid; the same with params
     * "" is invalid.
     */
    public static boolean isInvalid(JsMessage message) {
        return message == null || message.kind != 1 || TextUtils.isEmpty(message.methodName)
                || TextUtils.isEmpty(message.params);
    }

    @Override
    public String toString() {
        // extra, kind and payload are left out of this text.
        return "methodName: " + methodName +
                ", params: " + params +
                ", callbackId: " + callbackId +
                ", type: " + type +
                ", version: " + version + ", ";
    }

    /**
     * Every field except callbackId and kind is null.
     */
    private JsMessage(String callbackId, int kind) {
        version = null;
        type = null;
        methodName = null;
        params = null;
        this.callbackId = callbackId;
        extra = null;
        this.kind = kind;
        payload = null;
    }

    private JsMessage(JsMessageBuilder builder) {
        version = builder.version;
        type = builder.type;
        methodName = builder.methodName;
        params = builder.params;
        callbackId = builder.callbackId;
        extra = builder.extra;
        // Fixed at 1 so built messages can pass isInvalid.
        kind = 1;
        payload = builder.payload;
    }

    public static final class JsMessageBuilder {
        private String version;
        private String type;
        private String methodName;
        private String params;
        private String callbackId;
        private String extra;
        private String payload;

        public JsMessageBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * Copies the current values, so later setter calls on this builder do not change messages
         * already built.
         */
        public JsMessage build() {
            return new JsMessage(this);
        }

        public JsMessageBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public JsMessageBuilder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public JsMessageBuilder setParams(String params) {
            this.params = params;
            return this;
        }

        public JsMessageBuilder setCallbackId(String callbackId) {
            this.callbackId = callbackId;
            return this;
        }

        public JsMessageBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public JsMessageBuilder setPayload(String payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Private so builders come only from JsMessage.newBuilder.
         */
        private JsMessageBuilder() {
        }

    }
}
