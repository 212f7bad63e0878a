/* Stand-in for the SDK's ad response processor: renders the first ad of the response, or reports 204 when there is none. */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.AdFormat;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProcessResponseTask extends BaseTask {

    private final JSONObject response;
    private final AdFormat source;
    private final AppLovinAdLoadListener listener;

    public ProcessResponseTask(JSONObject response, AdZone zone, AdFormat source, AppLovinAdLoadListener listener, CoreSdk sdk) {
        super("TaskProcessAdResponse", sdk);
        this.response = response;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void run() {
        JSONArray ads = JsonUtils.getJSONArray(response, "ads", new JSONArray());
        if (ads.length() == 0) {
            logWarning("No ads were returned from the server");
            listener.failedToReceiveAd(204);
            return;
        }
        JSONObject ad = JsonUtils.getJSONObject(ads, 0, new JSONObject());
        new RenderAdTask(ad, response, source, listener, sdk).run();
    }
}
