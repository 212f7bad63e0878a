/* Stand-in for the AdColony SDK's app config: a persisted user id and the current network type. */
package com.adcolony.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class AppConfig {

    /** Reads the user id kept in the app's preferences, creating it the first time. */
    String loadUserId() {
        Context context = AdColonyManager.getAppContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = BundleReceiverBase.getSharedPrefs(context);
        String userId = prefs.getString("adc_user_id", null);
        if (userId == null) {
            userId = BundleReceiverBase.generateUuid();
            prefs.edit().putString("adc_user_id", userId).apply();
        }
        return userId;
    }

    /** "wifi", "cell" or "none". */
    String getNetworkType() {
        Context context = AdColonyManager.getAppContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cell";
    }
}
