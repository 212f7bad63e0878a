/*
 * Stand-in for the native device-security SDK's client factory: it keeps the Wi-Fi provider it is
 * given and hands out a client that collects and reports nothing.
 */
package com.welvarix.sys.ces;

import android.content.Context;

import com.welvarix.sys.ces.client.WifiInfoProvider;
import com.welvarix.sys.ces.client.ReportClient;

import java.util.HashMap;

public final class ReportClientFactory {

    private static WifiInfoProvider wifiInfoProvider;

    public static ReportClient create(Context context, String appKey, int flag, WifiInfoProvider provider) {
        wifiInfoProvider = provider;
        return new ReportClient() {
            @Override
            public String pullSg() {
                return "";
            }

            @Override
            public String pullVer(String str) {
                return "";
            }

            @Override
            public void reportNow(String str) {
            }

            @Override
            public void setCustomInfo(HashMap<String, Object> hashMap) {
            }

            @Override
            public void setParams(String str, String str2) {
            }
        };
    }

    public static WifiInfoProvider getWifiInfoProvider() {
        return wifiInfoProvider;
    }
}
