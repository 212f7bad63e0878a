/* Stand-in for the AdColony SDK's app options: app id, zone ids, extra app info and the host context. */
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

class AppOptions {
    private final JSONObject appInfo = new JSONObject();
    private String appId = "";
    private String[] zoneIds = new String[0];
    private Context context;

    JSONObject getAppInfo() {
        return appInfo;
    }

    String getAppId() {
        return appId;
    }

    JSONArray getZoneIds() {
        return JsonUtils2.toJsonArray(zoneIds);
    }

    void setAppId(String appId) {
        this.appId = appId;
    }

    void setZoneIds(String[] zoneIds) {
        this.zoneIds = zoneIds;
    }

    void setContext(Context context) {
        this.context = context;
    }

    /** False only when the host activity runs full screen. */
    boolean isStatusBarVisible() {
        return !(context instanceof Activity) || (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }
}
