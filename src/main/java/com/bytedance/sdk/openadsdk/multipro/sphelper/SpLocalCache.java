/*
 * Stores the values for the provider's own process in SharedPreferences files and keeps a per-file
 * memory map of values recently read or written. A null or empty file name is mapped to
 * "sphelper_ttopenadsdk" by cacheKey everywhere, so the file and memory layers use the same name.
 * Reads through getStringOrCache try the memory map first and otherwise read the file and remember
 * the result; put2 skips a write equal to the remembered value, and remove and clearAll change
 * both layers. The memory map sits behind a SoftReference, so the garbage collector may drop it at
 * any time and it is rebuilt on the next write.
 */
package com.bytedance.sdk.openadsdk.multipro.sphelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地多进程缓存
 * 
 */
class SpLocalCache {

    /**
     * Mode 0 is MODE_PRIVATE; a null context yields null, which each typed getter turns into its
     * default.
     */
    private static SharedPreferences getPrefs(Context context, String file) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(cacheKey(file), 0);
    }

    private static String getString(Context context, String file, String key, String defValue) {
        SharedPreferences sp = getPrefs(context, file);
        if (sp == null) {
            return defValue;
        }
        return sp.getString(key, defValue);
    }

    private static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        SharedPreferences sp = getPrefs(context, file);
        if (sp == null) {
            return defValue;
        }
        return sp.getBoolean(key, defValue);
    }

    private static int getInt(Context context, String file, String key, int defValue) {
        SharedPreferences sp = getPrefs(context, file);
        if (sp == null) {
            return defValue;
        }
        return sp.getInt(key, defValue);
    }

    private static long getLong(Context context, String file, String key, long defValue) {
        SharedPreferences sp = getPrefs(context, file);
        if (sp == null) {
            return defValue;
        }
        return sp.getLong(key, defValue);
    }

    private static float getFloat(Context context, String file, String key, float defValue) {
        SharedPreferences sp = getPrefs(context, file);
        if (sp == null) {
            return defValue;
        }
        return sp.getFloat(key, defValue);
    }

    private static String cacheKey(String file) {
        return TextUtils.isEmpty(file) ? "sphelper_ttopenadsdk" : file;
    }

    /**
     * Maps file name to a synchronized map of key to value; because the referent can be cleared at
     * any moment, every user calls get() again and treats null as an empty cache.
     */
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> memoryCache;

    /**
     * Synchronized so two callers cannot both find the map missing and each install a new one,
     * which would lose the other's entries.
     */
    private static synchronized void cacheValue(String file, String key, Object value) {
        ConcurrentHashMap<String, Map<String, Object>> caches = memoryCache == null ? null : memoryCache.get();
        if (caches == null) {
            caches = new ConcurrentHashMap<>();
            memoryCache = new SoftReference<>(caches);
        }
        String name = cacheKey(file);
        if (caches.get(name) == null) {
            caches.put(name, Collections.synchronizedMap(new HashMap<String, Object>()));
        }
        Map<String, Object> cache = caches.get(name);
        cache.put(key, value);
    }

    /**
     * A null result means either "not remembered" or "remembered as missing"; callers cannot tell
     * these apart and read the file in both cases.
     */
    private static Object getCached(String file, String key) {
        if (memoryCache != null) {
            ConcurrentHashMap<String, Map<String, Object>> caches = memoryCache.get();
            if (caches != null) {
                Map<String, Object> cache = caches.get(cacheKey(file));
                if (cache != null) {
                    return cache.get(key);
                }
            }
        }
        return null;
    }

    private static void clearCache(String file) {
        ConcurrentHashMap<String, Map<String, Object>> caches = memoryCache == null ? null : memoryCache.get();
        if (caches == null) {
            return;
        }
        Map<String, Object> cache = caches.get(cacheKey(file));
        if (cache != null) {
            cache.clear();
        }
    }


    private static Object getValueByType(Context context, String file, String key, String type) {
        String name = cacheKey(file);
        // Checking contains first makes a missing key return null instead of a typed default such
        // as 0 or false.
        if (!contains(context, name, key)) {
            return null;
        }
        if (type.equalsIgnoreCase("string")) {
            return getString(context, name, key, null);
        }
        if (type.equalsIgnoreCase("boolean")) {
            return getBoolean(context, name, key, false);
        }
        if (type.equalsIgnoreCase("int")) {
            return getInt(context, name, key, 0);
        }
        if (type.equalsIgnoreCase("long")) {
            return getLong(context, name, key, 0);
        }
        if (type.equalsIgnoreCase("float")) {
            return getFloat(context, name, key, 0f);
        }
        // A string set is stored as its bracketed text, so it is read back as a plain string.
        if (type.equalsIgnoreCase("string_set")) {
            return getString(context, name, key, null);
        }
        return null;
    }

    /**
     * The fourth argument is used as the type name; the provider passes the URI's type segment
     * here.
     */
    static String getStringOrCache(Context context, String file, String key, String defValue) {
        Object cachedObj = getCached(file, key);
        if (cachedObj != null) {
            // A remembered value is turned into text by concatenation: an int 5 becomes "5".
            return cachedObj + "";
        }
        Object obj = getValueByType(context, file, key, defValue);
        // The result is remembered even when it is null, and null + "" yields "null", the text
        // MultiProcessSp treats as a missing key.
        cacheValue(file, key, obj);
        return obj + "";
    }

    static void clearAll(Context context, String file) {
        SharedPreferences.Editor editor = getPrefs(context, file).edit();
        editor.clear();
        editor.apply();
        // The memory map for the file is emptied after the file, so later reads fall back to the
        // cleared file.
        clearCache(file);
    }


    static synchronized <T> void put2(Context context, String file, String key, T data) {
        SharedPreferences sp = getPrefs(context, file);
        if (sp == null) {
            return;
        }
        Object cache = getCached(file, key);
        // Writing a value equal to the remembered one returns early: writing int 3 twice applies
        // only once.
        if (data.equals(cache)) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        // The runtime class picks the editor method; a value of any other class leaves the file
        // unchanged but is still put into the memory map.
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        }
        if (data instanceof String) {
            editor.putString(key, (String) data);
        }
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        }
        if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        }
        if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        }
        // apply writes to disk asynchronously, but the memory map is updated right away, so reads
        // in this process see the new value at once.
        editor.apply();
        cacheValue(file, key, data);
    }

    static void remove(Context context, String file, String key) {
        try {
            SharedPreferences sp = getPrefs(context, file);
            if (sp == null) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
            if (memoryCache != null && memoryCache.get() != null) {
                String name = cacheKey(file);
                Map<String, Object> cache = memoryCache.get().get(name);
                // Only an existing, non-empty map for the file is touched; errors anywhere in
                // removal are swallowed.
                if (cache != null && cache.size() != 0) {
                    cache.remove(key);
                }
            }
        } catch (Throwable e) {

        }
    }

    static boolean contains(Context context, String file, String key) {
        SharedPreferences sp = getPrefs(context, file);
        return sp != null && sp.contains(key);
    }

    static Map<String, ?> getAll2(Context context, String file) {
        return getPrefs(context, file).getAll();
    }
}
