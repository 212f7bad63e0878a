/* Stand-in for the SDK's per-ad web view settings: the ad's "web_view_settings" JSON. */
package com.applovin.impl.adview;

import org.json.JSONObject;

public class OooOo {

    private final JSONObject json;

    public OooOo(JSONObject json) {
        this.json = json;
    }
}
