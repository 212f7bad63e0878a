/* Stand-in for the SDK's collection helpers: comma lists, one-entry maps, synchronized lists. */
package com.applovin.impl.sdk.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Splits a comma-separated string into its trimmed, non-empty parts. */
    public static List<String> explode(String text) {
        List<String> parts = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return parts;
        }
        for (String part : text.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                parts.add(trimmed);
            }
        }
        return parts;
    }

    /** Joins at most {@code limit} items with commas. */
    public static String implode(Collection<String> items, int limit) {
        return implode(items, ",", limit);
    }

    /** Joins at most {@code limit} items with {@code separator}. */
    public static String implode(Collection<String> items, String separator, int limit) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = items.iterator();
        for (int i = 0; i < limit && it.hasNext(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(it.next());
        }
        return sb.toString();
    }

    public static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put(key, value);
        return map;
    }

    public static <T> List<T> synchronizedList() {
        return Collections.synchronizedList(new ArrayList<T>());
    }
}
