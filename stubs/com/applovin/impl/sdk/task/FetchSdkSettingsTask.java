/* Stand-in for the SDK's settings fetch: asks the HTTP client for the settings and passes a successful response on. */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.network.BaseRequest;
import com.applovin.impl.sdk.network.HttpClient;
import com.applovin.impl.sdk.utils.ConnectionUtils;

import org.json.JSONObject;

public class FetchSdkSettingsTask extends BaseTask {

    public interface ResponseCallback {
        void onResponse(JSONObject response);
    }

    private final int attempt;
    private final ResponseCallback callback;

    public FetchSdkSettingsTask(int attempt, CoreSdk sdk, ResponseCallback callback) {
        super("TaskFetchSettings", sdk, true);
        this.attempt = attempt;
        this.callback = callback;
    }

    @Override
    public void run() {
        BaseRequest<JSONObject> request = BaseRequest.<JSONObject>builder(sdk)
                .setEndpoint(ConnectionUtils.buildDefaultUrl("5.0/i", sdk))
                .setFallbackUrl(ConnectionUtils.buildDefaultBackupUrl("5.0/i", sdk))
                .setQueryParams(ConnectionUtils.getAuthParameters(sdk))
                .setMethod("POST")
                .setEmptyResponse(new JSONObject())
                .build();
        sdk.getHttpClient().execute(request, new HttpClient.ResponseInfo(), new HttpClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response, int statusCode) {
                callback.onResponse(response);
            }

            @Override
            public void onFailure(int errorCode, String reason, JSONObject response) {
                logWarning("Unable to fetch settings (attempt " + attempt + "): " + errorCode);
            }
        });
    }
}
