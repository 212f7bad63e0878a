/* Stand-in for the SDK's per-ad web view settings: made from the ad's "web_view_settings" JSON, which nothing here reads, so it keeps none. */
package com.applovin.impl.adview;

import org.json.JSONObject;

public class WebViewSettings {

    public WebViewSettings(JSONObject json) {
    }
}
