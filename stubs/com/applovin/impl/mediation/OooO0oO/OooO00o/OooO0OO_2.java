/* Stand-in for the debugger's waterfall record: whether it is the default, and its bidding and waterfall network entries. */
package com.applovin.impl.mediation.OooO0oO.OooO00o;

import com.applovin.impl.mediation.OooO0oO.OooO00o2.MediatedNetworkInfo;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OooO0OO_2 {

    private final boolean isDefault;
    private final List<OooO0O0_2> bidders;
    private final List<OooO0O0_2> waterfall;

    public OooO0OO_2(JSONObject json, Map<String, MediatedNetworkInfo> networks, CoreSdk sdk) {
        isDefault = JsonUtils.getBoolean(json, "is_default", false);
        bidders = entries(JsonUtils.getJSONArray(json, "bidders", new JSONArray()), networks, sdk);
        waterfall = entries(JsonUtils.getJSONArray(json, "waterfall", new JSONArray()), networks, sdk);
    }

    private static List<OooO0O0_2> entries(JSONArray array, Map<String, MediatedNetworkInfo> networks, CoreSdk sdk) {
        List<OooO0O0_2> result = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = JsonUtils.getJSONObject(array, i, null);
            if (entry != null) {
                result.add(new OooO0O0_2(entry, networks.get(JsonUtils.getString(entry, "name", "")), sdk));
            }
        }
        return result;
    }

    /** True for the waterfall marked as the ad unit's default. */
    public boolean OooO0Oo() {
        return isDefault;
    }

    /** Bidding network entries. */
    public List<OooO0O0_2> OooO00o() {
        return bidders;
    }

    /** Waterfall network entries, in order. */
    public List<OooO0O0_2> OooO0OO() {
        return waterfall;
    }
}
