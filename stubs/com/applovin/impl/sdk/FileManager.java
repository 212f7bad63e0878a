/* Stand-in for the SDK's device-data source: request parameters about the app and device, and the advertising id. */
package com.applovin.impl.sdk;

import android.content.Context;
import android.os.Build;

import com.applovin.impl.sdk.device.AdvertisingIdInfo;

import java.util.HashMap;
import java.util.Map;

public class FileManager {

    private final CoreSdk sdk;

    public FileManager(CoreSdk sdk) {
        this.sdk = sdk;
    }

    /** The given parameters plus the app and device fields sent with every request. */
    public Map<String, Object> buildParams(Map<String, String> base, boolean includeUserInfo, boolean forPost) {
        Map<String, Object> params = new HashMap<>();
        if (base != null) {
            params.putAll(base);
        }
        params.putAll(getParameters());
        return params;
    }

    public Map<String, Object> getParameters() {
        Map<String, Object> params = new HashMap<>();
        Context context = sdk.getContext();
        if (context != null) {
            params.put("package_name", context.getPackageName());
            try {
                params.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (Exception e) {
                // Package not visible: the version stays out of the parameters.
            }
        }
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("brand", Build.MANUFACTURER);
        return params;
    }

    /** No advertising-id provider is bundled, so the info carries no id. */
    public AdvertisingIdInfo getAdvertisingIdInfo() {
        return new AdvertisingIdInfo();
    }

    public void ensureInitialized() {
    }
}
