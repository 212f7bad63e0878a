/*
 * Requests the next ad for one zone from the ad server and routes the result to an ad load
 * listener. The run method updates session stats in the preference store, builds either a POST
 * with a JSON body or a GET with query parameters (chosen by a stored setting) plus zone headers,
 * and queues a retrying request task. A 200 reply gets latency and size fields added, then goes to
 * processResponse, which applies server-side settings and zones and queues a ProcessResponseTask.
 * Any other status, a request failure, or an exception while building goes to notifyFailure, which
 * informs the zone manager and the listener.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.SessionEvent;
import com.applovin.impl.sdk.PreferenceStore;
import com.applovin.impl.sdk.WebViewInfo;
import com.applovin.impl.sdk.ad.AdFormat;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.ad.response.AdResponseHandler;
import com.applovin.impl.sdk.network.BaseRequest;
import com.applovin.impl.sdk.network.RequestParameters;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.ConnectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FetchNextAdTask extends BaseTask {
    private final AdZone zone;
    private final AppLovinAdLoadListener adLoadListener;
    /**
     * May be null, because the four-argument package constructor passes null; getPostParams checks
     * for this before adding extra parameters.
     */
    private final RequestParameters requestParameters;

    public FetchNextAdTask(AdZone adZone, RequestParameters requestParameters, AppLovinAdLoadListener adLoadListener, CoreSdk coreSdk) {
        this(adZone, requestParameters, adLoadListener, "TaskFetchNextAd", coreSdk);
    }

    /**
     * Package-private so that subclasses can supply their own log tag; the public constructor uses
     * "TaskFetchNextAd".
     */
    FetchNextAdTask(AdZone adZone, RequestParameters requestParameters, AppLovinAdLoadListener adLoadListener, String tag, CoreSdk coreSdk) {
        super(tag, coreSdk);
        this.zone = adZone;
        this.adLoadListener = adLoadListener;
        this.requestParameters = requestParameters;
    }

    FetchNextAdTask(AdZone adZone, AppLovinAdLoadListener adLoadListener, String tag, CoreSdk coreSdk) {
        this(adZone, null, adLoadListener, tag, coreSdk);
    }

    /**
     * Receives -800 from the request layer, the raw HTTP status for non-200 replies, and 0 when
     * run throws. Only -800 is counted as a network error in the session stats.
     */
    private void notifyFailure(int statusCode) {
        logDebug("Unable to fetch " + zone + " ad: server returned " + statusCode);

        if (statusCode == -800) {
            sdk.getPreferenceStore().record(SessionEvent.NETWORK_ERROR);
        }

        sdk.getAdZoneManager().handleZoneError(zone, isFallbackTask(), statusCode);
        adLoadListener.failedToReceiveAd(statusCode);
    }

    /**
     * With an interval of 30 minutes the limit is 1,800,000 ms. A refresh 31 minutes ago gives
     * 1,860,000, so the timestamp is reset and AD_LOAD_REFRESHED is cleared. At exactly 30 minutes
     * nothing changes, since the test is strictly greater.
     */
    private void refreshSessionIfNeeded(PreferenceStore preferenceStore) {
        final long lastRefreshTimeMills = preferenceStore.getTime(SessionEvent.LAST_REFRESH_TIME);
        final long nowMills = System.currentTimeMillis();
        final TimeUnit timeUnitMills = TimeUnit.MINUTES;
        final int adRefreshIntervalMinutes = sdk.getStoredSettingValue(SettingKeys.AD_REFRESH_INTERVAL_MINUTES);

        if (((nowMills - lastRefreshTimeMills) > timeUnitMills.toMillis(adRefreshIntervalMinutes))) {
            preferenceStore.setTime(SessionEvent.LAST_REFRESH_TIME, nowMills);
            preferenceStore.clear(SessionEvent.AD_LOAD_REFRESHED);
        }
    }

    /**
     * Server settings, persisted data, zones and filesystem values are applied before the ad is
     * parsed. The listener goes into the response handler instead of being called here, and the
     * parsing runs later on the task queue.
     */
    private void processResponse(JSONObject response) {
        ConnectionUtils.processSettings(response, sdk);
        ConnectionUtils.processPersistedData(response, sdk);
        ConnectionUtils.updateZones(response, sdk);
        ConnectionUtils.persistFilesystemValues(response, sdk);

        AdZone.updateFromJson(response);

        AdResponseHandler responseHandler = new AdResponseHandler(zone, adLoadListener, sdk);
        responseHandler.setFallbackAllowed(isFallbackTask());
        ProcessResponseTask processTask = new ProcessResponseTask(response, zone, getAdType(), responseHandler, sdk);
        sdk.getTaskQueue().dispatch(processTask);
    }

    /**
     * Uses the same zone fields as getPostParams, so the zone is described both in the headers and
     * in the parameters.
     */
    private Map<String, String> getAdHeaders() {
        Map<String, String> headers = new HashMap<>(3);

        headers.put("AppLovin-Zone-Id", zone.getId());

        if (zone.getAdSize() != null) {
            headers.put("AppLovin-Ad-Size", zone.getAdSize().getLabel());
        }

        if (zone.getAdType() != null) {
            headers.put("AppLovin-Ad-Type", zone.getAdType().getLabel());
        }

        return headers;
    }

    /**
     * The result is passed to the zone manager on errors and to the response handler as its
     * fallback-allowed flag.
     */
    private boolean isFallbackTask() {
        return this instanceof FetchBackupAdTask || this instanceof FetchMultizoneAdTask;
    }

    /**
     * Used for both GET and POST requests. Extra request parameters are added last, so an extra
     * key such as "size" overrides the value derived from the zone.
     */
    Map<String, String> getPostParams() {
        Map<String, String> parameters = new HashMap<>(4);

        parameters.put("zone_id", zone.getId());

        if (zone.getAdSize() != null) {
            parameters.put("size", zone.getAdSize().getLabel());
        }

        if (zone.getAdType() != null) {
            parameters.put("require", zone.getAdType().getLabel());
        }

        // "n" is the count the measurement manager holds for this zone id, sent as a string.
        parameters.put("n", String.valueOf(sdk.getMeasurementManager().getCountForZone(zone.getId())));
        if (requestParameters != null) {
            parameters.putAll(BundleUtils.toStringMap(requestParameters.getExtraParameters()));
        }

        return parameters;
    }

    protected AdFormat getAdType() {
        return zone.isDefaultZone() ? AdFormat.APPLOVIN_PRIMARY_ZONE : AdFormat.APPLOVIN_CUSTOM_ZONE;
    }

    /**
     * Becomes the request's fallback URL, while getPrimaryUrl becomes the endpoint; subclasses may
     * override either one.
     */
    protected String getSecondaryUrl() {
        return ConnectionUtils.buildAdUrlSecondary(sdk);
    }

    protected String getPrimaryUrl() {
        return ConnectionUtils.buildAdUrl(sdk);
    }

    @Override
    public void run() {
        logInfo("Fetching next ad of zone: " + zone);

        if (sdk.getStoredSettingValue(SettingKeys.VPN_DETECTION_ENABLED) && Utils.isVPNConnected()) {
            logInfo("User is connected to a VPN");
        }

        // Update session stats
        final PreferenceStore preferenceStore = sdk.getPreferenceStore();
        preferenceStore.record(SessionEvent.AD_LOAD_STARTED);
        // Seeds the refresh timestamp on first use. Because of this, the refreshSessionIfNeeded
        // call later in run sees a near-zero elapsed time and does not refresh for any positive
        // interval.
        if (preferenceStore.getTime(SessionEvent.LAST_REFRESH_TIME) == 0) {
            preferenceStore.setTime(SessionEvent.LAST_REFRESH_TIME, System.currentTimeMillis());
        }

        try {
            String method;
            Map<String, Object> parameters;
            Map<String, String> queryParams = new HashMap<>();
            JSONObject body = null;

            // In POST mode the parameters travel as the JSON body, and the query carries only a
            // random request id plus the SDK key unless OMIT_SDK_KEY is set. In GET mode every
            // parameter is turned into a query string entry.
            if (sdk.getStoredSettingValue(SettingKeys.USE_POST_REQUESTS)) {
                method = "POST";
                parameters = sdk.getFileManager().buildParams(getPostParams(), false, true);

                body = new JSONObject(parameters);
                queryParams.put("rid", UUID.randomUUID().toString());
                if (!sdk.getStoredSettingValue(SettingKeys.OMIT_SDK_KEY)) {
                    queryParams.put("sdk_key", sdk.getSdkKey());
                }
            } else {
                method = "GET";
                parameters = sdk.getFileManager().buildParams(getPostParams(), false, false);

                queryParams = Utils.stringifyObjectMap(parameters);
            }

            Map<String, String> headers = new HashMap<>();
            headers.putAll(WebViewInfo.getHeaders());
            // Zone headers are added after the WebView headers, so they win if the two share a
            // key.
            headers.putAll(getAdHeaders());

            refreshSessionIfNeeded(preferenceStore);

            final BaseRequest.Builder requestBuilder = BaseRequest.builder(sdk)
                    .setEndpoint(getPrimaryUrl())
                    .setQueryParams(queryParams)
                    .setFallbackUrl(getSecondaryUrl())
                    .setMethod(method)
                    .setHeaders(headers)
                    .setEmptyResponse(new JSONObject())
                    .setTimeout(sdk.getStoredSettingValue(SettingKeys.AD_REQUEST_TIMEOUT));

            requestBuilder.setReuseResponse(sdk.getStoredSettingValue(SettingKeys.ENABLE_RESPONSE_CACHE));
            requestBuilder.setRetryOnFailure(sdk.getStoredSettingValue(SettingKeys.RETRY_ON_FAILURE));
            requestBuilder.setMaxAttempts(sdk.getStoredSettingValue(SettingKeys.MAX_RETRIES));
            requestBuilder.setProtected(true);

            // The body is non-null only in POST mode, so response logging is configured only for
            // POST requests.
            if (body != null) {
                requestBuilder.setBody(body);
                requestBuilder.setLogResponse(sdk.getStoredSettingValue(SettingKeys.LOG_RESPONSE));
            }

            RepeatRequestTask<JSONObject> task = new RepeatRequestTask<JSONObject>(requestBuilder.build(), sdk) {
                @Override
                public void onSuccess(JSONObject jsonObject, int statusCode) {
                    // The success callback can carry a status other than 200. Any such status is
                    // reported as a failure with that status, and processResponse is skipped.
                    if (statusCode != 200) {
                        notifyFailure(statusCode);
                        return;
                    }

                    // Added to the JSON before processing so that later stages can read fetch
                    // timing and payload size alongside the ad data.
                    JsonUtils.putLong(jsonObject, "ad_fetch_latency_millis", responseInfo.getLatencyMillis());
                    JsonUtils.putLong(jsonObject, "ad_fetch_response_size", responseInfo.getResponseSize());
                    processResponse(jsonObject);
                }

                @Override
                public void onFailure(int statusCode, String description, JSONObject responseBody) {
                    notifyFailure(statusCode);
                }
            };
            // The request task reads its fallback and backup retry counts from these setting keys;
            // actual requests begin only after this task is dispatched.
            task.setFallbackSetting(SettingKeys.FALLBACK_RETRY_COUNT);
            task.setBackupSetting(SettingKeys.BACKUP_RETRY_COUNT);
            sdk.getTaskQueue().dispatch(task);
        } catch (Throwable th) {
            logError("Unable to fetch ad " + zone, th);
            notifyFailure(0);
        }
    }
}
