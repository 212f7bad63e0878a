/*
 * Converts bridge parameters to and from JSON text that must be a JSON object. decode builds an
 * org.json JSONObject itself for JSONObject targets and otherwise defers to the JsonConverter;
 * encode serializes org.json values directly and others through the converter. Both pass the text
 * to requireJsonObject, which only reports non-object text to JsLog.error.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonParamCodec {

    private JsonConverter converter;

    private JsonParamCodec(JsonConverter converter) {
        this.converter = converter;
    }

    static JsonParamCodec create(JsonConverter converter) {
        return new JsonParamCodec(converter);
    }

    /**
     * The check is textual: "[1,2]" fails, and so does " {}" with a leading space; raw must not be
     * null.
     */
    private static void requireJsonObject(String raw) {
        if (raw.startsWith("{") && raw.endsWith("}")) {
            return;
        }
        JsLog.error(new IllegalArgumentException("Param is not allowed to be List or JSONArray, rawString:\n " + raw));
    }

    <T> T decode(String raw, Type type) throws JSONException {
        requireJsonObject(raw);
        // Covers JSONObject and its subclasses, so such targets never reach the converter.
        if (type.equals(JSONObject.class) || (type instanceof Class && JSONObject.class.isAssignableFrom((Class<?>) type))) {
            return (T) new JSONObject(raw);
        }
        return this.converter.<T>fromJson(raw, type);
    }

    <T> String encode(T param) {
        // null becomes an empty object without consulting the converter.
        if (param == null) return "{}";
        String json;
        // A JSONArray's text starts with "[", so requireJsonObject reports it below.
        if (param instanceof JSONObject || param instanceof JSONArray) {
            json = param.toString();
        } else {
            json = this.converter.<T>toJson(param);
        }
        requireJsonObject(json);
        return json;
    }
}
