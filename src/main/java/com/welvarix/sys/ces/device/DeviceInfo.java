/*
 * Builds small device-report strings that are empty or fixed in shape. Fields in getSdkVersionInfo
 * are joined with a "[<!>]" marker. With a Wi-Fi provider from ReportClientFactory, that method
 * returns three empty fields ("[<!>][<!>][<!>]"); without one, or on any error, it returns "".
 * getEmptyJsonArray returns "[]" whether or not a context is given.
 */
package com.welvarix.sys.ces.device;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welvarix.sys.ces.ReportClientFactory;
import com.welvarix.sys.ces.client.WifiInfoProvider;

import org.json.JSONArray;

public class DeviceInfo {

    @SuppressLint("MissingPermission")
    public static String getPlaceholder(Context paramContext) {
        return "";
    }

    public static String getSdkVersionInfo(Context paramContext) {
        String result = null;
        try {
            WifiInfoProvider wifiProvider = ReportClientFactory.getWifiInfoProvider();
            if (wifiProvider != null) {
                wifiProvider.getWifiInfo();
                StringBuilder localStringBuilder = new StringBuilder();
                localStringBuilder.append("").append("[<!>]");
                localStringBuilder.append("").append("[<!>]");
                localStringBuilder.append("").append("[<!>]");
                result = localStringBuilder.toString();
            }
        } catch (Throwable ignored) {
        }
        return result != null ? result.trim() : "";
    }

    public static String getEmptyJsonArray(Context context) {
        JSONArray jSONArray= new JSONArray();
        if(context==null){
            return jSONArray.toString();
        }
        return "[]";
    }
}
