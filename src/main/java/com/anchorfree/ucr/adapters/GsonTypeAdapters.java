package com.anchorfree.ucr.adapters;

import android.os.Bundle;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Type adapters shared by the converters that UcrService gives its transports. Event properties
 * come from Bundles and may hold nested Bundles, which are written as JSON objects of their
 * entries.
 */
public final class GsonTypeAdapters {

    private GsonTypeAdapters() {
    }

    public static void register(GsonBuilder builder) {
        builder.registerTypeHierarchyAdapter(Bundle.class, new BundleSerializer());
    }

    private static class BundleSerializer implements JsonSerializer<Bundle> {
        @Override
        public JsonElement serialize(Bundle src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject result = new JsonObject();
            for (String key : src.keySet()) {
                Object value = src.get(key);
                result.add(key, value == null ? JsonNull.INSTANCE : context.serialize(value));
            }
            return result;
        }
    }
}
