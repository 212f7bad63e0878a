/* Stand-in for the SDK's Bundle helper: a Bundle's values as strings. */
package com.applovin.impl.sdk.utils;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class BundleUtils {

    private BundleUtils() {
    }

    public static long getLong(String key, long defaultValue, Bundle bundle) {
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getString(String key, Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    public static Map<String, String> toStringMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, String.valueOf(value));
                }
            }
        }
        return map;
    }
}
