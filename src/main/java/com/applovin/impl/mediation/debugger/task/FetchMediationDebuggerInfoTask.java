/*
 * Sends one POST to the mediation debugger info endpoint and hands the JSON answer to the caller's
 * callback. run() builds a JSON body listing installed mediation adapters and a map of SDK and app
 * query values. It combines them with the primary and fallback URLs and a timeout from stored
 * settings into a request. That request is wrapped in a RepeatRequestTask whose success and
 * failure simply forward to the listener. Fallback and backup retry settings are attached before
 * the repeat task goes onto the SDK task queue, and run() returns without waiting for the reply.
 */
package com.applovin.impl.mediation.debugger.task;

import android.os.Build;

import com.applovin.impl.mediation.MediationUtils;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.task.RepeatRequestTask;
import com.applovin.impl.sdk.network.BaseRequest;
import com.applovin.impl.sdk.network.HttpClient;
import com.applovin.impl.sdk.setting.MediationSettingKeys;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.task.BaseTask;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchMediationDebuggerInfoTask
    extends BaseTask
{
    /**
     * Receives the final outcome from the repeat task's callbacks, so it fires when the network
     * exchange finishes, not during run().
     */
    private final HttpClient.ResponseCallback<JSONObject> listener;

    public FetchMediationDebuggerInfoTask(HttpClient.ResponseCallback<JSONObject> listener, CoreSdk sdk)
    {
        super("TaskFetchMediationDebuggerInfo", sdk, true);
        this.listener = listener;
    }

    /**
     * Builds {"installed_mediation_adapters": ...} from the given SDK; if put throws JSONException
     * the error is logged and an empty object is returned, so the request is still sent.
     */
    private JSONObject createRequestBody(CoreSdk sdk)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("installed_mediation_adapters", MediationUtils.getInstalledAdapters(sdk));
        }
        catch (JSONException ex)
        {
            logError("Failed to create mediation debugger request post body", ex);
        }
        return jsonObject;
    }

    /**
     * Same body as createRequestBody but read from the inherited sdk field; on JSONException it
     * logs a different message and returns an empty object.
     */
    private JSONObject createBodyFromSdk()
    {
        final JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("installed_mediation_adapters", MediationUtils.getInstalledAdapters(sdk));
        }
        catch (JSONException exception)
        {
            logError("Failed to construct JSON body", exception);
        }
        return jsonObject;
    }

    /**
     * Every value is a String. sdk_key is left out when the stored OMIT_SDK_KEY setting is true.
     * package_name and app_version pass through String.valueOf, so a key missing from the file
     * manager's map yields the text "null" rather than an absent entry.
     */
    protected Map<String, String> createQueryParams()
    {
        Map<String, String> params = new HashMap<>();
        params.put("sdk_version", AppLovinSdk.VERSION);
        if (!sdk.getStoredSettingValue(SettingKeys.OMIT_SDK_KEY).booleanValue())
        {
            params.put("sdk_key", sdk.getSdkKey());
        }

        Map<String, Object> deviceInfo = sdk.getFileManager().getParameters();
        params.put("package_name", String.valueOf(deviceInfo.get("package_name")));
        params.put("app_version", String.valueOf(deviceInfo.get("app_version")));
        params.put("platform", "android");
        params.put("os", Build.VERSION.RELEASE);
        return params;
    }

    @Override
    public void run() {
        JSONObject body = createRequestBody(sdk);
        Map<String, String> queryParams = createQueryParams();
        // The timeout is read from the stored FETCH_MEDIATION_DEBUGGER_INFO_TIMEOUT_MS setting
        // each time run() executes, so a changed setting applies to the next fetch.
        BaseRequest<JSONObject> request = BaseRequest.<JSONObject>builder(sdk)
                .setMethod("POST")
                .setEndpoint(MediationUtils.getMediationDebuggerInfoUrl(sdk))
                .setFallbackUrl(MediationUtils.getMediationDebuggerInfoBackupUrl(sdk))
                .setQueryParams(queryParams)
                .setBody(body)
                .setEmptyResponse(new JSONObject())
                .setTimeout(sdk.getStoredSettingValue(MediationSettingKeys.FETCH_MEDIATION_DEBUGGER_INFO_TIMEOUT_MS).intValue())
                .setBody(createBodyFromSdk())
                .build();

        // The anonymous subclass passes both outcomes to listener unchanged and takes this task's
        // isPersistent() value.
        RepeatRequestTask<JSONObject> repeatTask = new RepeatRequestTask<JSONObject>(request, sdk, isPersistent()) {
            @Override
            public void onFailure(int statusCode, String message, JSONObject errorResponse) {
                FetchMediationDebuggerInfoTask.this.listener.onFailure(statusCode, message, errorResponse);
            }

            @Override
            public void onSuccess(JSONObject response, int statusCode) {
                FetchMediationDebuggerInfoTask.this.listener.onSuccess(response, statusCode);
            }
        };

        // Both retry settings are set before dispatch so the repeat task already carries them when
        // the queue runs it.
        repeatTask.setFallbackSetting(MediationSettingKeys.FETCH_MEDIATION_DEBUGGER_INFO_FALLBACK_RETRY_SETTING);
        repeatTask.setBackupSetting(MediationSettingKeys.FETCH_MEDIATION_DEBUGGER_INFO_BACKUP_RETRY_SETTING);

        sdk.getTaskQueue().dispatch(repeatTask);
    }
}
