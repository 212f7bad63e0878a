/* Stand-in for the AdColony SDK's device info: screen, ids and versions read from the platform. */
package com.adcolony.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONObject;

/**
 * Screen size and density come from the app context's display metrics; with no context set,
 * density falls back to 1 and width and height to 0. The advertising id, tracking flag and
 * controller version are only what callers stored. getInfoJson polls every 50 ms until
 * setAdvertisingIdFetched(true), the timeout or an interrupt, then adds the controller's app id
 * and zone ids to getJson's fields.
 */
class DeviceInfo {
    private String advertisingId = "";
    private boolean limitAdTracking;
    private volatile boolean advertisingIdFetched;
    private String controllerVersion = "";

    void initialize() {
        // Everything else is read from the platform when asked for.
    }

    String getSdkVersion() {
        return "4.5.0";
    }

    String getUserAgent() {
        return System.getProperty("http.agent");
    }

    private DisplayMetrics metrics() {
        Context context = AdColonyManager.getAppContext();
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    float getDensity() {
        DisplayMetrics metrics = metrics();
        return metrics == null ? 1f : metrics.density;
    }

    float getDisplayDensity() {
        return getDensity();
    }

    int getScreenWidth() {
        DisplayMetrics metrics = metrics();
        return metrics == null ? 0 : metrics.widthPixels;
    }

    int getScreenHeight() {
        DisplayMetrics metrics = metrics();
        return metrics == null ? 0 : metrics.heightPixels;
    }

    String getAndroidId() {
        Context context = AdColonyManager.getAppContext();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The platform's own limit-ad-tracking setting (used where no advertising id service exists). */
    boolean isLimitAdTrackingEnabled() {
        Context context = AdColonyManager.getAppContext();
        return context != null && Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
    }

    boolean isLimitAdTracking() {
        return limitAdTracking;
    }

    void setLimitAdTracking(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }

    String getAdvertisingId() {
        return advertisingId;
    }

    void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    void setAdvertisingIdFetched(boolean fetched) {
        this.advertisingIdFetched = fetched;
    }

    /** The launch response's metadata is not kept. */
    void setControllerVersion(JSONObject metadata) {
    }

    void setControllerVersion(String version) {
        this.controllerVersion = version;
    }

    String getControllerVersion() {
        return controllerVersion;
    }

    JSONObject getJson() {
        JSONObject json = JsonUtils2.createJsonObject();
        JsonUtils2.putString2(json, "os_version", Build.VERSION.RELEASE);
        JsonUtils2.putString2(json, "manufacturer", Build.MANUFACTURER);
        JsonUtils2.putString2(json, "model", Build.MODEL);
        JsonUtils2.putInteger2(json, "screen_width", getScreenWidth());
        JsonUtils2.putInteger2(json, "screen_height", getScreenHeight());
        JsonUtils2.putDouble2(json, "density", getDensity());
        JsonUtils2.putString2(json, "sdk_version", getSdkVersion());
        JsonUtils2.putString2(json, "controller_version", controllerVersion);
        JsonUtils2.putString2(json, "advertiser_id", advertisingId);
        JsonUtils2.putBoolean2(json, "limit_tracking", limitAdTracking);
        return json;
    }

    /** Device and app info for the launch request; waits up to timeoutMs for the advertising id. */
    JSONObject getInfoJson(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!advertisingIdFetched && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        JSONObject json = getJson();
        AppOptions options = AdColonyManager.getController().getAppOptions();
        JsonUtils2.putString2(json, "app_id", options.getAppId());
        JsonUtils2.putArray2(json, "zone_ids", options.getZoneIds());
        return json;
    }
}
