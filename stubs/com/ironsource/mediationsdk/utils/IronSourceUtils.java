/* Stand-in for IronSource's IronSourceUtils: time, session id and connection type, and per-provider event settings kept in SharedPreferences. */
package com.ironsource.mediationsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.UUID;

public class IronSourceUtils {

    private static final String PREFS_NAME = "ironsource_events";
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /** One id per process. */
    public static String getSessionId() {
        return SESSION_ID;
    }

    /** "none" without a context or an active connected network, else "wifi", "cellular", "ethernet" or "other". */
    public static String getConnectionType(Context context) {
        if (context == null) {
            return "none";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "cellular";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }

    /** The first session's time as saved under "firstSessionTimestamp", or -1 without a context or a saved time. */
    public static long getFirstSessionTimestamp(Context context) {
        return context == null ? -1 : prefs(context).getLong("firstSessionTimestamp", -1);
    }

    public static String getDefaultEventsFormatterType(Context context, String provider, String defaultValue) {
        return prefs(context).getString(provider + "_formatterType", defaultValue);
    }

    public static void saveDefaultEventsFormatterType(Context context, String provider, String formatterType) {
        prefs(context).edit().putString(provider + "_formatterType", formatterType).apply();
    }

    public static String getDefaultEventsURL(Context context, String provider, String defaultValue) {
        return prefs(context).getString(provider + "_eventsUrl", defaultValue);
    }

    public static void saveDefaultEventsURL(Context context, String provider, String url) {
        prefs(context).edit().putString(provider + "_eventsUrl", url).apply();
    }

    public static int[] getDefaultOptOutEvents(Context context, String provider) {
        return getIds(context, provider + "_optOutEvents");
    }

    public static void saveDefaultOptOutEvents(Context context, String provider, int[] eventIds) {
        saveIds(context, provider + "_optOutEvents", eventIds);
    }

    public static int[] getDefaultOptInEvents(Context context, String provider) {
        return getIds(context, provider + "_optInEvents");
    }

    public static void saveDefaultOptInEvents(Context context, String provider, int[] eventIds) {
        saveIds(context, provider + "_optInEvents", eventIds);
    }

    public static int[] getDefaultTriggerEvents(Context context, String provider) {
        return getIds(context, provider + "_triggerEvents");
    }

    public static void saveDefaultTriggerEvents(Context context, String provider, int[] eventIds) {
        saveIds(context, provider + "_triggerEvents", eventIds);
    }

    public static int[] getDefaultNonConnectivityEvents(Context context, String provider) {
        return getIds(context, provider + "_nonConnectivityEvents");
    }

    public static void saveDefaultNonConnectivityEvents(Context context, String provider, int[] eventIds) {
        saveIds(context, provider + "_nonConnectivityEvents", eventIds);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Saved as comma-separated ids; a null list removes the key. */
    private static void saveIds(Context context, String key, int[] eventIds) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (eventIds == null) {
            editor.remove(key);
        } else {
            StringBuilder ids = new StringBuilder();
            for (int id : eventIds) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(id);
            }
            editor.putString(key, ids.toString());
        }
        editor.apply();
    }

    /** null when nothing was saved. */
    private static int[] getIds(Context context, String key) {
        String saved = prefs(context).getString(key, null);
        if (saved == null) {
            return null;
        }
        if (saved.isEmpty()) {
            return new int[0];
        }
        String[] parts = TextUtils.split(saved, ",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Integer.parseInt(parts[i]);
        }
        return ids;
    }
}
