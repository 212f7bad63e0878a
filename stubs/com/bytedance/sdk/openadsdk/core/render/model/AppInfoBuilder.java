/* Stand-in for the ad SDK's template app-info builder: the host app's package name for a dynamic template. */
package com.bytedance.sdk.openadsdk.core.render.model;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoBuilder {
    public JSONObject build() throws JSONException {
        JSONObject obj = new JSONObject();
        Context context = SdkServiceLocator.getAppContext();
        if (context != null) {
            obj.put("package_name", context.getPackageName());
        }
        return obj;
    }
}
