package com.belnodex.vpn.proxys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnodex.vpn.proxys.MainApplication;

/**
 * Integer settings kept in the app's SharedPreferences file, so they survive restarts.
 */
public final class Prefs {

    static final String FILE_NAME = "app_prefs";

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        return MainApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved value of key, or def when none is saved.
     */
    public static Integer getInt(String key, Integer def) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(key)) {
            return def;
        }
        return prefs.getInt(key, 0);
    }

    /** Saves value under key (written to disk before returning). */
    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }
}
