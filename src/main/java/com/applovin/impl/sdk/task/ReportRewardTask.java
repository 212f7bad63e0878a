/*
 * Reports a pending reward through the JSON post path, with the attempt limit read from
 * REWARD_POSTBACK_MAX_ATTEMPTS. run asks OooOo00 for the reward. If one is found, it posts the
 * common payload plus "result" and any "params", then sends the reply to OooOo0 or the error code
 * to OooOOO. If none is found, it logs a warning and calls OooOo0O.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.PendingReward;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class ReportRewardTask extends JsonPostTask {

    protected ReportRewardTask(String taskName, CoreSdk sdk) {
        super(taskName, sdk);
    }

    protected abstract void OooOo0(JSONObject response);

    protected abstract PendingReward OooOo00();

    protected abstract void OooOo0O();

    private JSONObject OooOOoo(PendingReward pendingReward) {
        JSONObject payload = OooOOo();
        JsonUtils.putString(payload, "result", pendingReward.getResult());
        Map<String, String> map = pendingReward.getParams();
        // "params" is left out when the reward has no parameter map.
        if (map != null) {
            JsonUtils.putJSONObject(payload, "params", new JSONObject(map));
        }
        return payload;
    }

    @Override
    protected int OooOOo0() {
        // Value taken from setting REWARD_POSTBACK_MAX_ATTEMPTS.
        return sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.REWARD_POSTBACK_MAX_ATTEMPTS);
    }

    @Override
    public void run() {
        PendingReward pendingReward = OooOo00();
        if (pendingReward != null) {
            logDebug("Reporting pending reward: " + pendingReward + "...");

            OooOOOo(OooOOoo(pendingReward), new com.applovin.impl.sdk.network.HttpClient.ResponseCallback<JSONObject>() {
                @Override
                public void onFailure(int errorCode, String reason, JSONObject response) {
                    // Only the error code is used; the reason and response body are dropped.
                    OooOOO(errorCode);
                }

                @Override
                public void onSuccess(JSONObject response,int statusCode) {
                    OooOo0(response);
                }
            });
        } else {
            logWarning("Pending reward not found");
            OooOo0O();
        }
    }
}
