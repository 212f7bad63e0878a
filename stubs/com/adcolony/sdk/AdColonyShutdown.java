/* Stand-in for the AdColony SDK's lifecycle helper: saves the app info, disables and shuts down the SDK. */
package com.adcolony.sdk;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

class AdColonyShutdown {
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Saves app id and zone ids to adc3/AppInfo, where AdColonyManager.getController restores them. */
    static void initialize(Context context, AppOptions options) {
        if (context == null || options == null) {
            return;
        }
        JSONObject appInfo = JsonUtils2.createJsonObject();
        JsonUtils2.putString2(appInfo, "appId", options.getAppId());
        JsonUtils2.putArray2(appInfo, "zoneIds", options.getZoneIds());
        JsonUtils2.saveObject(appInfo, context.getFilesDir().getAbsolutePath() + "/adc3/AppInfo");
    }

    static void disable() {
        AdColonyManager.getController().setOffline(true);
    }

    static void shutdown() {
        disable();
        executor.shutdown();
    }
}
