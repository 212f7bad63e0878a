/*
 * Static networking helpers for connectivity and connection-type probes, URL assembly, stream
 * reading, and applying an API response to SDK state. Every URL builder here funnels through
 * buildUrl, which validates its inputs and joins the domain and path by plain concatenation.
 * Response handlers each pick one key out of the JSON (settings, persisted_data,
 * filesystem_values, zones, variables) and hand it to the matching SDK service. Request error
 * codes go through handleErrorCode, which may clear tokens, disable the SDK through saved
 * settings, or reset SDK state. The only state kept here is the constant subtype tables.
 */
package com.applovin.impl.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.security.NetworkSecurityPolicy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.SessionLogger;
import com.applovin.impl.sdk.setting.SettingKey;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.setting.SettingsManager;
import com.applovin.impl.sdk.setting.SharedPreferencesManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionUtils {

    /**
     * Mobile subtype buckets that getConnectionType checks in order; a subtype found in none of
     * them is reported as plain mobile.
     */
    private static final int twoGTypes[] = new int[]{
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN
    };

    private static final int threeGTypes[] = new int[]{
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EHRPD
    };

    private static final int fourGTypes[] = new int[]{
            TelephonyManager.NETWORK_TYPE_LTE,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EVDO_B
    };

    private static final int fiveGTypes[] = new int[]{
            TelephonyManager.NETWORK_TYPE_NR
    };

    public static boolean isNetworkConnected(Context context){
        // With no connectivity service available, the device is assumed to be connected rather
        // than offline.
        if (context.getSystemService(Context.CONNECTIVITY_SERVICE) != null){
            NetworkInfo inf = getActiveNetworkInfo(context);
            return inf != null && inf.isConnected();
        } else {
            return true;
        }
    }

    public static String readStream(InputStream inputStream, CoreSdk sdk) throws IOException {
        if (inputStream == null) return null;

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[sdk.getStoredSettingValue(SettingKeys.STREAM_BUFFER_SIZE)];

        // The loop stops when read returns -1 at end of stream and also on a 0 return. The stream
        // is not closed here, and all bytes are decoded as UTF-8 in one pass, so multi-byte
        // characters split across reads stay intact.
        while (true) {
            final int bytesRead = inputStream.read(buffer);
            if (bytesRead <= 0) {
                break;
            }
            outputStream.write(buffer, 0, bytesRead);
        }
        return outputStream.toString("UTF-8");
    }

    public static String buildDefaultUrl(String endpoint, CoreSdk sdk) {
        return buildUrl(sdk.getStoredSettingValue(SettingKeys.API_DOMAIN), endpoint, sdk);
    }

    public static String buildUrl(String baseUrl, String endpoint, CoreSdk sdk) {
        // Rejects domains shorter than four characters before checking endpoint and sdk; sdk is
        // only validated and never used in the result.
        if (baseUrl == null || baseUrl.length() < 4) {
            throw new IllegalArgumentException("Invalid domain specified");
        } else if (endpoint == null) {
            throw new IllegalArgumentException("No endpoint specified");
        } else if (sdk == null) {
            throw new IllegalArgumentException("No sdk specified");
        }
        // Plain concatenation adds no separator, so the slash must come from the domain or the
        // endpoint; a domain ending in "/" joined with "1.0/ad" gives that domain followed by
        // 1.0/ad.
        return baseUrl + endpoint;
    }

    public static JSONObject getFirstResult(JSONObject fromJson) throws JSONException {
        // Throws JSONException when "results" is missing or empty, and ClassCastException when its
        // first element is not a JSONObject.
        final JSONArray results = fromJson.getJSONArray("results");
        return (JSONObject) results.get(0);
    }

    public static void handleAdResponse(final JSONObject response, final boolean isError, final CoreSdk sdk) {
        sdk.getTrackingHelper().handleResponse(response, isError);
    }

    public static void handleErrorCode(final int errorCode, final CoreSdk sdk) {
        final SettingsManager settingsManager = sdk.getSettingsManager();
        // 401 and 418 are tested before the general 400 to 499 range, so they get their own
        // handling and never trigger the state reset; other codes, such as 5xx, change nothing.
        if (errorCode == 401) { // Unauthorized
            settingsManager.setValue(SettingKeys.AUTH_TOKEN, "");
            settingsManager.setValue(SettingKeys.DEVICE_TOKEN, "");
            settingsManager.save();

            SessionLogger.logErrorMessage(
                    "AppLovinSdk",
                    "SDK key " + "\"" + sdk.getSdkKey() + "\"" + " is rejected by AppLovin. " + "Please make sure the SDK key is correct."
            );
        } else if (errorCode == 418) {
            // Stores the disabled flag and saves it; nothing in this class sets it back.
            settingsManager.setValue(SettingKeys.SDK_DISABLED, Boolean.TRUE);
            settingsManager.save();
        } else if (errorCode >= 400 && errorCode < 500) { // On other 4xx error codes, reset the SDK state if enabled.
            if (sdk.getStoredSettingValue(SettingKeys.RESET_STATE_ON_CLIENT_ERROR)) {
                sdk.resetSdkState();
            }
        } else if (errorCode == -1) { // Error code -1 also resets the SDK state if enabled.
            if (sdk.getStoredSettingValue(SettingKeys.RESET_STATE_ON_CLIENT_ERROR)) {
                sdk.resetSdkState();
            }
        }
    }

    public static boolean isCleartextTrafficAllowed() {
        return isCleartextTrafficAllowedFor(null);
    }

    private static boolean contains(int needle, int[] stack) {
        for (int item: stack) {
            if (item == needle) return true;
        }
        return false;
    }

    public static boolean isCleartextTrafficAllowedFor(String domain) {
        // Below Marshmallow, cleartext is reported as allowed. From Nougat, a non-empty domain
        // gets the per-domain policy; otherwise the app-wide policy is used, so on Marshmallow
        // itself the domain is ignored.
        return SystemUtils.isMarshmallowOrHigher()
                ? SystemUtils.isNougatOrHigher() && !TextUtils.isEmpty(domain)
                ? NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(domain)
                : NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
                : true;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context){
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null here means no connectivity service; getConnectionType then reports unknown.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static String buildDefaultBackupUrl(String endpoint, CoreSdk sdk) {
        return buildUrl(sdk.getStoredSettingValue(SettingKeys.API_BACKUP_DOMAIN), endpoint, sdk);
    }

    public static String buildBackupUrl(CoreSdk sdk){
        // Uses the same path as buildVariableConfigUrl, but with the backup variable-config
        // domain.
        return buildUrl(sdk.getStoredSettingValue(SettingKeys.VARIABLE_CONFIG_BACKUP_DOMAIN), "1.0/variable_config",sdk);
    }

    public static void processSettings(JSONObject response, CoreSdk sdk) {
        if (response == null) {
            throw new IllegalArgumentException("No response specified");
        } else if (sdk == null) {
            throw new IllegalArgumentException("No sdk specified");
        }

        try {
            if (response.has("settings")) {
                // Update settings
                final SettingsManager settingsManager = sdk.getSettingsManager();
                // A present but JSON-null "settings" value is skipped, leaving current settings
                // unchanged. A non-object value raises JSONException, which is logged below
                // instead of propagated.
                if (!response.isNull("settings")) {
                    settingsManager.updateFromJson(response.getJSONObject("settings"));
                    settingsManager.save();
                }
            }
        } catch (JSONException e) {
            sdk.getLogger().error("ConnectionUtils", "Unable to parse settings out of API response", e);
        }
    }

    public static void processPersistedData(JSONObject response, CoreSdk sdk) {
        final String persistedDataString = JsonUtils.getString(response, "persisted_data", null);

        // The value is stored only when StringUtils.isValidString accepts it; otherwise the
        // previous persisted data is kept.
        if (StringUtils.isValidString(persistedDataString)) {
            sdk.setSettingValue(SettingKey.persistedData, persistedDataString);
            sdk.getLogger().info("ConnectionUtils", "Updated persisted data");
        }
    }

    public static Map<String, String> getAuthParameters(CoreSdk sdk){
        final Map<String, String> params = new HashMap<>();
        final String clientToken = sdk.getStoredSettingValue(SettingKeys.DEVICE_TOKEN);
        // A valid device token is sent instead of the SDK key. The SDK key is added only when
        // there is no such token and SKIP_API_KEY is false.
        if (StringUtils.isValidString(clientToken)) {
            params.put("device_token", clientToken);
        } else {
            if (!sdk.getStoredSettingValue(SettingKeys.SKIP_API_KEY)) {
                params.put("api_key", sdk.getSdkKey());
            }
        }
        // File-manager parameters are merged last, so a key they share with device_token or
        // api_key overwrites that entry.
        params.putAll(Utils.stringifyObjectMap(sdk.getFileManager().getParameters()));

        return params;
    }

    public static void persistFilesystemValues(JSONObject response, CoreSdk sdk){
        final JSONObject filesystemValues = JsonUtils.getJSONObject(response, "filesystem_values", null);

        if (filesystemValues != null) {
            // All values go through one editor, and apply() is called once after the loop, so the
            // writes are committed together and asynchronously.
            final SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(sdk.getContext()).edit();

            final Iterator<String> keysIter = filesystemValues.keys();
            while (keysIter.hasNext()) {
                final String key = keysIter.next();
                final Object o = JsonUtils.getObject(filesystemValues, key, null);

                // Keys whose lookup returns null are skipped rather than removed from preferences.
                if (o != null) {
                    SharedPreferencesManager.putValue(key, o, null, settings);
                }
            }

            settings.apply();
        }
    }

    public static void processZones(JSONObject response, CoreSdk sdk){
        final JSONArray responseZones = JsonUtils.getJSONArray(response, "zones", null);

        // An empty zones array is ignored here, whereas updateZones still forwards it.
        if (responseZones != null && responseZones.length() > 0) {
            sdk.getAdZoneManager().loadZones(responseZones);
        }
    }

    public static String getConnectionType(CoreSdk sdk) {
        // Stays unknown when there is no active network, or when its type is neither wifi nor
        // mobile.
        String connectionType = "unknown";

        NetworkInfo inf = getActiveNetworkInfo(sdk.getContext());
        if (inf != null) {
            final int type = inf.getType();
            final int subType = inf.getSubtype();

            if (type == ConnectivityManager.TYPE_WIFI) {
                connectionType = "wifi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // For example, an LTE subtype misses the 2G and 3G tables and matches fourGTypes,
                // giving "4g"; a subtype listed nowhere gives "mobile".
                if (contains(subType, twoGTypes)) {
                    connectionType = "2g";
                } else if (contains(subType, threeGTypes)) {
                    connectionType = "3g";
                } else if (contains(subType, fourGTypes)) {
                    connectionType = "4g";
                } else if (contains(subType, fiveGTypes)) {
                    connectionType = "5g";
                } else {
                    connectionType = "mobile";
                }
            }
        }
        return connectionType;
    }

    public static String buildAdUrl(CoreSdk sdk) {
        // The path version follows the USE_AD_API_V5 setting; buildAdUrlSecondary makes the same
        // choice against the secondary ad domain.
        final String postbackVersion = sdk.getStoredSettingValue(SettingKeys.USE_AD_API_V5) ? "5.0/ad" : "4.0/ad";
        return buildUrl(sdk.getStoredSettingValue(SettingKeys.AD_DOMAIN), postbackVersion, sdk);
    }

    public static String buildVariableConfigUrl(CoreSdk sdk) {
        return buildUrl(sdk.getStoredSettingValue(SettingKeys.VARIABLE_CONFIG_DOMAIN), "1.0/variable_config", sdk);
    }

    public static String buildAdUrlSecondary(CoreSdk sdk) {
        final String postbackVersion = sdk.getStoredSettingValue(SettingKeys.USE_AD_API_V5) ? "5.0/ad" : "4.0/ad";
        return buildUrl(sdk.getStoredSettingValue(SettingKeys.AD_SECONDARY_DOMAIN), postbackVersion, sdk);
    }

    public static void updateZones(JSONObject response, CoreSdk sdk){
        final JSONArray responseZones = JsonUtils.getJSONArray(response, "zones", null);

        // Unlike processZones, an empty array is still passed on; only a null lookup result is
        // skipped.
        if (responseZones != null) {
            sdk.getAdZoneManager().getZones(responseZones);
        }
    }

    public static void updateVariables(JSONObject response, CoreSdk sdk){
        final JSONObject variables = JsonUtils.getJSONObject(response, "variables", null);

        if (variables != null) {
            sdk.getVariableService().updateVariables(variables);
        }
    }

}
