/* Stand-in for the SDK's general helpers: postback lists, version codes, device and process checks. */
package com.applovin.impl.sdk.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Postback;
import com.applovin.sdk.AppLovinAdSize;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Utils {

    private Utils() {
    }

    /** The URLs under {@code key} (plus {@code extraUrl}), with the macros filled in. */
    public static List<Postback> getPostbacks(String key, JSONObject adObject, Map<String, String> macros, String extraUrl,
                                                  Map<String, String> headers, boolean encodeMacros, CoreSdk sdk) {
        List<Postback> postbacks = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        JSONArray array = JsonUtils.getJSONArray(adObject, key, new JSONArray());
        for (int i = 0; i < array.length(); i++) {
            String url = array.optString(i, null);
            if (StringUtils.isValidString(url)) {
                urls.add(url);
            }
        }
        if (StringUtils.isValidString(extraUrl)) {
            urls.add(extraUrl);
        }
        for (String url : urls) {
            postbacks.add(new Postback(StringUtils.replace(url, encodeMacros ? encode(macros) : macros), headers));
        }
        return postbacks;
    }

    public static List<Postback> getPostbacks(String key, JSONObject adObject, String clCode, Map<String, String> macros, String extraUrl,
                                                  Map<String, String> headers, boolean encodeMacros, CoreSdk sdk) {
        Map<String, String> all = new HashMap<>();
        all.put("{CLCODE}", clCode != null ? clCode : "");
        if (macros != null) {
            all.putAll(macros);
        }
        return getPostbacks(key, adObject, all, extraUrl, headers, encodeMacros, sdk);
    }

    public static List<Postback> getPostbacks(String key, JSONObject adObject, String clCode, String extraUrl, CoreSdk sdk) {
        return getPostbacks(key, adObject, clCode, null, extraUrl, null, false, sdk);
    }

    private static Map<String, String> encode(Map<String, String> macros) {
        Map<String, String> encoded = new HashMap<>();
        for (Map.Entry<String, String> entry : macros.entrySet()) {
            encoded.put(entry.getKey(), entry.getValue() != null ? android.net.Uri.encode(entry.getValue()) : null);
        }
        return encoded;
    }

    /** "video_completion_percent" of the ad, or -1 when absent. */
    public static int getVideoCompletionPercent(JSONObject json) {
        return JsonUtils.getInt(json, "video_completion_percent", -1);
    }

    /** True for the banner, leader and MREC sizes. */
    public static boolean isBML(AppLovinAdSize size) {
        return size == AppLovinAdSize.BANNER || size == AppLovinAdSize.LEADER || size == AppLovinAdSize.MREC;
    }

    /** A "#RRGGBB"/"#AARRGGBB" colour, or 0 (transparent) when missing or malformed. */
    public static long parseColor(String color) {
        if (color == null || color.isEmpty()) {
            return 0;
        }
        try {
            return android.graphics.Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static View getRootView(View view) {
        return view != null ? view.getRootView() : null;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isCurrentProcessInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public static boolean isVPNConnected() {
        Context context = CoreSdk.getApplicationContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPubInDebugMode(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isVerboseLoggingEnabled(Context context) {
        return false;
    }

    /** True when the SDK's own entry class was renamed away by a shrinker. */
    public static boolean isProguardRulesOmitted() {
        return !checkClassExistence("com.applovin.impl.sdk.CoreSdk");
    }

    public static boolean hasAndroidCoreJsonLibrary(CoreSdk sdk) {
        return JSONObject.class.getName().equals("org.json.JSONObject");
    }

    /** The ad to show for {@code ad}; this fragment hands out no placeholder ads, so it is the ad itself. */
    public static com.applovin.sdk.AppLovinAd maybeRetrieveNonDummyAd(com.applovin.sdk.AppLovinAd ad, CoreSdk sdk) {
        return ad;
    }

    public static long secondsToMillisLong(float seconds) {
        return (long) (seconds * 1000f);
    }

    /** Shows a plain alert with an OK button. */
    public static void showAlert(String title, String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static boolean checkClassesExistence(List<String> classNames) {
        for (String className : classNames) {
            if (checkClassExistence(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkClassExistence(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static Field getField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /** The key's last 8 characters, used to namespace stored values. */
    public static String shortenKey(String key) {
        if (key == null) {
            return "";
        }
        return key.length() > 8 ? key.substring(key.length() - 8) : key;
    }

    public static Map<String, String> stringifyObjectMap(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result;
    }

    /** "9.14.3" → 9140300; -1 for a missing or malformed version. */
    public static int toVersionCode(String version) {
        if (version == null || version.isEmpty()) {
            return -1;
        }
        String[] parts = version.split("\\.");
        int code = 0;
        try {
            for (int i = 0; i < 3; i++) {
                code = code * 100 + (i < parts.length ? Integer.parseInt(parts[i].replaceAll("[^0-9].*$", "")) : 0);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return code * 100;
    }
}
