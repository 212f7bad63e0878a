/*
 * Read-only bundle of per-render inputs, filled in through its Builder and shared by the
 * interceptors. It carries the AdMaterial config, the template JSON, the request id, the progress
 * callback and the slot index.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdMaterial;

import org.json.JSONObject;

/****
 * 拦截器上下文
 */
public class InterceptorContext {
    private JSONObject json;
    private String requestId;
    private InterceptorCallback callback;
    private AdMaterial config;
    /**
     * TimeoutInterceptor uses this value as its render timeout in milliseconds.
     */
    private int slotIndex;

    public InterceptorContext(Builder builder) {
        AdSlot slot = builder.slot;
        this.config = builder.config;
        this.json = builder.json;
        this.requestId = builder.requestId;
        this.callback = builder.callback;
        // Values are copied from the builder by reference, so later builder calls don't alter this
        // context, but the JSON object and the callback stay shared.
        this.slotIndex = builder.slotIndex;
    }

    // 广告配置
    public AdMaterial getConfig() {
        return config;
    }
    // 广告配置json
    public JSONObject getJson() {
        return json;
    }

    public String getRequestId() {
        return requestId;
    }
    // 广告回调
    public InterceptorCallback getCallback() {
        return callback;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    /**
     * Each setter returns the builder for chaining. Any value that is never set stays null, or 0
     * for slotIndex, and is passed through as such.
     */
    public static final class Builder {
        private AdSlot slot;
        private JSONObject json;
        private String requestId;
        private InterceptorCallback callback;
        private AdMaterial config;
        private int slotIndex;

        public Builder setSlotIndex(int slotIndex) {
            this.slotIndex = slotIndex;
            return this;
        }

        public Builder setSlot(AdSlot val) {
            slot = val;
            return this;
        }

        public Builder setConfig(AdMaterial val) {
            config = val;
            return this;
        }

        public Builder setRequestId(String val) {
            requestId = val;
            return this;
        }

        public Builder setCallback(InterceptorCallback val) {
            callback = val;
            return this;
        }

        public Builder setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        public InterceptorContext build() {
            // Each call makes a new context from the builder's current values, so one builder can
            // produce several contexts.
            return new InterceptorContext(this);
        }
    }



}
