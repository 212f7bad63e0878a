/* Stand-in for the ad SDK's network and process helpers: asks the system for connectivity and the process name. */
package com.bytedance.sdk.component.utils;

import android.content.Context;

import app.tnc.log.ProcessUtils;

public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static boolean isWifi(Context context) {
        return NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_WIFI;
    }

    public static boolean is4G(Context context) {
        return NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_4G;
    }

    public static boolean is5G(Context context) {
        return NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_5G;
    }

    /** Null for a null context; otherwise the app's cached process-name lookup. */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        return ProcessUtils.getProcessName(context);
    }
}
