/*
 * Caches one SharedPreferences wrapper per file name and exposes typed getters and setters over
 * it. Each read returns the caller's default when the underlying call throws, and each write is
 * silently dropped on failure. getInstance must be used to obtain an instance, because the
 * constructor is private.
 */
package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 按文件名缓存的 SharedPreferences 封装，读写异常时返回默认值
 */

public class SpHelper {
    private SharedPreferences prefs;
    /**
     * Holds one instance per preference file name; in this class entries are only ever added,
     * never removed.
     */
    private static Map<String, SpHelper> instances = new HashMap<>();

    /**
     * With a null context, prefs stays null, so every getter returns its default and every setter
     * does nothing, because the resulting exception is caught.
     */
    private SpHelper(String name, Context mContext) {
        if (mContext != null) {
            prefs = mContext.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Synchronized so that two threads cannot create and store separate instances for the same
     * name. A null or empty name falls back to one fixed file. Only the first caller's context is
     * used: a later call with the same name and a valid context still gets the earlier instance,
     * even if that one was built with a null context.
     */
    public static synchronized SpHelper getInstance(String name, Context mContext) {
        if (TextUtils.isEmpty(name)) {
            name = "tt_ad_sdk_sp";
        }
        SpHelper instance = instances.get(name);
        if (instance == null) {
            instance = new SpHelper(name, mContext);
            instances.put(name, instance);
        }
        return instance;
    }

    public float getFloat(String key, float defValue) {
        try {
            return prefs.getFloat(key, defValue);
        } catch (Throwable tr) {
            return defValue;
        }
    }

    /**
     * A missing key yields an empty string rather than null, because it goes through
     * getStringOrDefault with "" as the default.
     */
    public String getString(String key) {
        try {
            return getStringOrDefault(key, "");
        } catch (Throwable tr) {
            return null;
        }
    }

    /**
     * apply() commits asynchronously, so a read right after the write sees the in-memory value,
     * while the disk write may fail without being reported.
     */
    public void putFloat(String key, float value) {
        try {
            prefs.edit().putFloat(key, value).apply();
        } catch (Throwable tr) {
        }
    }

    public void putInt(String key, int value) {
        try {
            prefs.edit().putInt(key, value).apply();
        } catch (Throwable tr) {
        }
    }

    public void putString(String key, String value) {
        try {
            prefs.edit().putString(key, value).apply();
        } catch (Throwable tr) {
        }
    }

    public void putLong(String key, long value) {
        try {
            prefs.edit().putLong(key, value).apply();
        } catch (Throwable tr) {
        }
    }

    public void putStringSet(String key, Set<String> value) {
        try {
            prefs.edit().putStringSet(key, value).apply();
        } catch (Throwable tr) {
        }
    }

    public void putBoolean(String key, boolean value) {
        try {
            prefs.edit().putBoolean(key, value).apply();
        } catch (Throwable tr) {
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (Throwable tr) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (Throwable tr) {
            return defValue;
        }
    }

    public String getStringOrDefault(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (Throwable tr) {
            return defValue;
        }
    }

    public void remove(String key) {
        try {
            prefs.edit().remove(key).apply();
        } catch (Throwable tr) {
        }
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        try {
            return prefs.getStringSet(key, defValue);
        } catch (Throwable tr) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (Throwable tr) {
            return defValue;
        }
    }

}
