/* Stand-in for the SDK's JSON helpers: typed reads with defaults and writes that swallow JSON errors. */
package com.applovin.impl.sdk.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return json != null && json.has(key) && !json.isNull(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json != null && json.has(key) ? json.optInt(key, defaultValue) : defaultValue;
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return json != null && json.has(key) ? json.optLong(key, defaultValue) : defaultValue;
    }

    public static double getDouble(JSONObject json, String key, double defaultValue) {
        return json != null && json.has(key) ? json.optDouble(key, defaultValue) : defaultValue;
    }

    /** The array's items as strings, or the default for an empty or missing array. */
    public static List<String> optList(JSONArray array, List<String> defaultValue) {
        if (array == null || array.length() == 0) {
            return defaultValue;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The object's values as Bundle strings (nested values as their JSON text). */
    public static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value != null && value != JSONObject.NULL) {
                    bundle.putString(key, String.valueOf(value));
                }
            }
        }
        return bundle;
    }

    public static float getFloat(JSONObject json, String key, float defaultValue) {
        return json != null && json.has(key) ? (float) json.optDouble(key, defaultValue) : defaultValue;
    }

    public static Boolean getBoolean(JSONObject json, String key, Boolean defaultValue) {
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value) || "1".equals(value);
        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        JSONObject value = json != null ? json.optJSONObject(key) : null;
        return value != null ? value : defaultValue;
    }

    public static JSONObject getJSONObject(JSONArray array, int index, JSONObject defaultValue) {
        JSONObject value = array != null ? array.optJSONObject(index) : null;
        return value != null ? value : defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        JSONArray value = json != null ? json.optJSONArray(key) : null;
        return value != null ? value : defaultValue;
    }

    public static Object getObject(JSONObject json, String key, Object defaultValue) {
        return json != null && json.has(key) ? json.opt(key) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(JSONObject json, String key, List<T> defaultValue) {
        JSONArray array = json != null ? json.optJSONArray(key) : null;
        if (array == null) {
            return defaultValue;
        }
        List<T> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add((T) array.opt(i));
        }
        return list;
    }

    public static boolean valueExists(JSONObject json, String key) {
        return json != null && json.has(key) && !json.isNull(key);
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putInt(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public static void putLong(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    public static void putObject(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public static void putJSONObject(JSONObject json, String key, JSONObject value) {
        put(json, key, value);
    }

    public static JSONObject jsonObjectFromJsonString(String text, JSONObject defaultValue) {
        try {
            return new JSONObject(text);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    public static JSONObject deepCopy(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String maybeConvertToIndentedString(JSONObject json) {
        if (json == null) {
            return "null";
        }
        try {
            return json.toString(4);
        } catch (JSONException e) {
            return json.toString();
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a null key is the only failure; nothing is written
        }
    }
}
