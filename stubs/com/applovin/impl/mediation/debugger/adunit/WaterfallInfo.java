/* Stand-in for the debugger's waterfall record: whether it is the default, and its bidding and waterfall network entries. */
package com.applovin.impl.mediation.debugger.adunit;

import com.applovin.impl.mediation.debugger.network.MediatedNetworkInfo;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterfallInfo {

    private final boolean isDefault;
    private final List<WaterfallEntry> bidders;
    private final List<WaterfallEntry> waterfall;

    public WaterfallInfo(JSONObject json, Map<String, MediatedNetworkInfo> networks, CoreSdk sdk) {
        isDefault = JsonUtils.getBoolean(json, "is_default", false);
        bidders = entries(JsonUtils.getJSONArray(json, "bidders", new JSONArray()), networks, sdk);
        waterfall = entries(JsonUtils.getJSONArray(json, "waterfall", new JSONArray()), networks, sdk);
    }

    private static List<WaterfallEntry> entries(JSONArray array, Map<String, MediatedNetworkInfo> networks, CoreSdk sdk) {
        List<WaterfallEntry> result = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = JsonUtils.getJSONObject(array, i, null);
            if (entry != null) {
                result.add(new WaterfallEntry(entry, networks.get(JsonUtils.getString(entry, "name", "")), sdk));
            }
        }
        return result;
    }

    /** True for the waterfall marked as the ad unit's default. */
    public boolean isDefault() {
        return isDefault;
    }

    /** Bidding network entries. */
    public List<WaterfallEntry> getBidders() {
        return bidders;
    }

    /** Waterfall network entries, in order. */
    public List<WaterfallEntry> getWaterfall() {
        return waterfall;
    }
}
