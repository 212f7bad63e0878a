/*
 * Stand-in for the native device-security SDK's client factory: it keeps the Wi-Fi provider it is
 * given and hands out a client that collects and reports nothing.
 */
package com.welvarix.sys.ces;

import android.content.Context;

import com.welvarix.sys.ces.OooO0Oo.OooO0OO_2;
import com.welvarix.sys.ces.OooO0Oo.OooO0o_2;

import java.util.HashMap;

public final class ReportClientFactory {

    private static OooO0OO_2 wifiInfoProvider;

    public static OooO0o_2 a(Context context, String appKey, int flag, OooO0OO_2 provider) {
        wifiInfoProvider = provider;
        return new OooO0o_2() {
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

    public static OooO0OO_2 getWifiInfoProvider() {
        return wifiInfoProvider;
    }
}
