/* Stand-in for the ad SDK's device id store: keeps the generated id in the app prefs. */
package com.bytedance.sdk.openadsdk.display;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

public final class DeviceIdStore {

    private static final String PREFS = "tt_device_id_store";
    private static final String KEY = "uuid";

    private DeviceIdStore() {
    }

    private static SharedPreferences prefs() {
        Context context = SdkServiceLocator.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUuid() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY, null);
    }

    public static void saveUuid(String uuid) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY, uuid).apply();
        }
    }
}
