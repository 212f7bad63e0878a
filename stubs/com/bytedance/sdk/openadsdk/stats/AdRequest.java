/* Stand-in for the ad SDK's ad event record: an ad-related event queued for upload. */
package com.bytedance.sdk.openadsdk.stats;

import org.json.JSONObject;

public class AdRequest {

    public final String id;
    public final JSONObject data;

    public AdRequest(String id, JSONObject data) {
        this.id = id;
        this.data = data;
    }
}
