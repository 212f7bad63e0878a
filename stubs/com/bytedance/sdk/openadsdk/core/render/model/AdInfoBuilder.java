/* Stand-in for the ad SDK's template ad-info builder: the ad's JSON for a dynamic template. */
package com.bytedance.sdk.openadsdk.core.render.model;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

import org.json.JSONObject;

public class AdInfoBuilder {
    private final AdMaterial material;

    public AdInfoBuilder(AdMaterial material) {
        this.material = material;
    }

    public JSONObject build() {
        return material == null ? new JSONObject() : material.toJson();
    }
}
