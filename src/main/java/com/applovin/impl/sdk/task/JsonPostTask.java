/*
 * Base for tasks that POST a JSON object to a server endpoint and relay the JSON reply to a
 * caller-supplied callback. Subclasses supply the endpoint path, the extra payload fields and the
 * maximum attempt count. OooOOo builds the payload from common identifiers, each gated by a stored
 * setting, and then calls populatePayload. OooOOOo wraps that payload in a request and hands it to
 * a RepeatRequestTask, so the callback hears only the result of the last attempt.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

public abstract class JsonPostTask extends com.applovin.impl.sdk.task.BaseTask {

    protected JsonPostTask(String taskName, CoreSdk sdk) {
        super(taskName, sdk);
    }

    /**
     * Endpoint used to build the request URLs for this post request.
     */
    protected abstract String getEndpoint();

    /**
     * Implement this to build the JSON payload for this post request..
     */
    protected abstract void populatePayload(JSONObject payload);

    /**
     * Subclasses choose how many sends a request may get before the callback's onFailure runs.
     */
    protected abstract int OooOOo0();

    /**
     * Default failure handling passes the error code and the SDK on to ConnectionUtils; subclasses
     * may override it.
     */
    protected void OooOOO(int errorCode) {
        com.applovin.impl.sdk.utils.ConnectionUtils.handleErrorCode(errorCode, sdk);
    }

    /**
     * The primary and backup URLs are both built from getEndpoint(); the auth parameters go into
     * the query string and the payload is the body.
     */
    void OooOOOo(JSONObject payload, final com.applovin.impl.sdk.network.HttpClient.ResponseCallback<JSONObject> callback) {
        // Always POST. An empty JSONObject is passed to setEmptyResponse and the OooOOo0() value to
        // setMaxAttempts.
        com.applovin.impl.sdk.network.BaseRequest event = com.applovin.impl.sdk.network.BaseRequest.builder(sdk)
                .setEndpoint(com.applovin.impl.sdk.utils.ConnectionUtils.buildDefaultUrl(getEndpoint(), sdk))
                .setFallbackUrl(com.applovin.impl.sdk.utils.ConnectionUtils.buildDefaultBackupUrl(getEndpoint(), sdk))
                .setQueryParams(com.applovin.impl.sdk.utils.ConnectionUtils.getAuthParameters(sdk))
                .setMethod("POST")
                .setBody(payload)
                .setTimeout(sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.SUBMIT_DATA_TIMEOUT_MS))
                .setEmptyResponse(new JSONObject())
                .setMaxAttempts(OooOOo0())
                .build();

        // Both callbacks only forward, so retries and the switch to the backup URL happen inside
        // RepeatRequestTask before the caller is told anything.
        RepeatRequestTask<JSONObject> eventTask = new RepeatRequestTask<JSONObject>(event, sdk) {
            @Override
            public void onFailure(int errorCode, String reason, JSONObject response) {
                callback.onFailure(errorCode, reason, response);
            }

            @Override
            public void onSuccess(JSONObject response,int statusCode) {
                callback.onSuccess(response,statusCode);
            }
        };
        // RepeatRequestTask resets these keys to their defaults when attempts run out.
        eventTask.setFallbackSetting(com.applovin.impl.sdk.setting.SettingKeys.SUBMIT_DATA_ENDPOINT);
        eventTask.setBackupSetting(com.applovin.impl.sdk.setting.SettingKeys.SUBMIT_DATA_BACKUP_ENDPOINT);
        // Queued with dispatch rather than run inline.
        sdk.getTaskQueue().dispatch(eventTask);
    }

    /**
     * Build the payload for this post request..
     */
    protected JSONObject OooOOo() {

        JSONObject payload = new JSONObject();
        String userId = sdk.getUserId();

        // The user id is sent as "cuid" only when SEND_CUID is on and the id passes isValidString.
        if(sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.SEND_CUID) && StringUtils.isValidString(userId)){
            JsonUtils.putString(payload,"cuid", userId);
        }

        // Device CompassRandomToken
        if(sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.SEND_COMPASS_RANDOM_TOKEN)){
            String compassRandomToken = sdk.getCompassRandomToken();
            JsonUtils.putString(payload,"compass_random_token", compassRandomToken);
        }
        //AppLovin Randomtoken
        if (sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.SEND_RANDOM_TOKEN)) {
            JsonUtils.putString(payload, "applovin_random_token", sdk.getRandomToken());
        }
        // Subclass fields are added after the common ones.
        populatePayload(payload);
        return payload;
    }
}
