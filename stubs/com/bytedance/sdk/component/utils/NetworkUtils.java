/* Stand-in for the ad SDK's network check: reports whether the active network is connected, and its type. */
package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** False for a null context or when the check throws; otherwise the app's own connectivity check. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return com.belnodex.vpn.proxys.utils.NetworkUtils.isNetworkAvailable(context);
        } catch (Throwable t) {
            return false;
        }
    }

    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 4;
    public static final int TYPE_4G = 5;
    public static final int TYPE_5G = 6;

    /** TYPE_NONE when offline, else the type of the active network; other mobile networks are TYPE_MOBILE. */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return TYPE_NONE;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return TYPE_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                        return TYPE_4G;
                    case android.telephony.TelephonyManager.NETWORK_TYPE_NR:
                        return TYPE_5G;
                    default:
                        return TYPE_MOBILE;
                }
            }
            return TYPE_MOBILE;
        } catch (Throwable t) {
            return TYPE_NONE;
        }
    }
}
