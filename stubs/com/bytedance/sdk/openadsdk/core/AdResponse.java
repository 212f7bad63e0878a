/* Stand-in for the ad SDK's ad loader: without an ad server, loads report an error; JSON answers are converted and parsed locally. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.ad.AdParseResult;
import com.bytedance.sdk.openadsdk.stats.AdRequest;

import java.util.List;

import org.json.JSONObject;

public class AdResponse implements AdCacheOptions<AdRequest> {

    /** Error code reported when no ad server is reachable. */
    public static final int ERROR_NO_SERVER = -2;

    private final Context context;
    private ResourceManifest adConfig;

    public AdResponse(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(AdSlot adSlot, RequestInfo info, int count, AdLoadCallback callback) {
        // This stub never sends a request. When a callback is given, it always gets
        // ERROR_NO_SERVER; when none is given, nothing happens. The SDK's loader asks its ad
        // server for the requested number of ads instead.
        if (callback != null) {
            callback.onError(ERROR_NO_SERVER, "no ad server configured");
        }
    }

    @Override
    public void loadFromJson(JSONObject ob, ResponseLoadCallback callback) {
        if (callback == null) {
            return;
        }
        if (ob == null) {
            callback.onError(ERROR_NO_SERVER, "empty response");
            return;
        }
        callback.onSuccess(new ResponseData(convertJson(ob)));
    }

    @Override
    public AdParseResult buildAds(List<AdRequest> list) {
        AdParseResult result = new AdParseResult();
        if (list != null) {
            result.ads.addAll(list);
        }
        return result;
    }

    @Override
    public void setFilterWords(AdMaterial material, List<FilterWord> words) {
        if (material == null || words == null) {
            return;
        }
        for (FilterWord word : words) {
            material.addFilterWord(word);
        }
    }

    @Override
    public ResourceManifest getAdConfig() {
        return adConfig;
    }

    @Override
    public JSONObject convertJson(JSONObject data) {
        return data;
    }

    @Override
    public AdParseResult parseAd(JSONObject data) {
        AdParseResult result = new AdParseResult();
        if (data == null) {
            result.errorCode = ERROR_NO_SERVER;
            result.errorMessage = "empty response";
        } else {
            result.errorCode = data.optInt("status_code", 0);
            result.errorMessage = data.optString("message", null);
        }
        return result;
    }

    /** A converted ad response body. */
    public static class ResponseData {

        public final JSONObject data;

        public ResponseData(JSONObject data) {
            this.data = data;
        }
    }
}
