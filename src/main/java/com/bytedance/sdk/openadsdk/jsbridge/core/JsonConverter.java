/*
 * Pluggable JSON mapping that JsonParamCodec uses to turn text into an object of a reflective type
 * and back.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import java.lang.reflect.Type;

public interface JsonConverter {
    <T> T fromJson(String payload, Type valueType);

    <T> String toJson(T obj);
}
