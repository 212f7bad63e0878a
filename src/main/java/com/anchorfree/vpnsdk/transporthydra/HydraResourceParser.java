package com.anchorfree.vpnsdk.transporthydra;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the text of a "URC:resource" engine event, a JSON object:
 * {"resource", "type" (NONE/URL/IP/DOMAIN), "category_id", "category_name", "sources" [],
 * "act" (PROXY/VPN/BYPASS/BLOCK/VPNX), "vendor_labels" [], "priority", "flags"}.
 * "resource" and "type" are required; the rest default to 0, "" or an empty list, and "act" to
 * VPN.
 */
public final class HydraResourceParser {

    private HydraResourceParser() {
    }

    public static HydraResource parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        String resource = json.getString("resource");
        HydraResource.ResourceType type = HydraResource.ResourceType.valueOf(
                json.getString("type").toUpperCase(Locale.US));
        int categoryId = json.optInt("category_id", 0);
        String categoryName = json.optString("category_name", "");
        List<String> sources = readStrings(json.optJSONArray("sources"));
        HydraResource.ResourceAct act = HydraResource.ResourceAct.valueOf(
                json.optString("act", HydraResource.ResourceAct.VPN.name()).toUpperCase(Locale.US));
        List<String> vendorLabels = readStrings(json.optJSONArray("vendor_labels"));
        int priority = json.optInt("priority", 0);
        int flags = json.optInt("flags", 0);
        return new HydraResource(resource, type, categoryId, categoryName, sources, act,
                vendorLabels, priority, flags);
    }

    private static List<String> readStrings(JSONArray array) throws JSONException {
        List<String> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getString(i));
            }
        }
        return result;
    }
}
