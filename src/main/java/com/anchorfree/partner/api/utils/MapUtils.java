/*
 * Adds an entry only when key and value are both non-null; empty strings still go in.
 */
package com.anchorfree.partner.api.utils;

import java.util.Map;

public class MapUtils {
    public static void putIfNotNull(Map<String, String> source, String key, String value) {
        if (key != null && value != null) {
            source.put(key, value);
        }
    }
}
