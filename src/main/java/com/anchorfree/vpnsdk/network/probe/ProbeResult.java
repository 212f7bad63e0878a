/*
 * Holds one probe outcome without change after construction. It stores a type label, a result
 * text, an optional URL, whether the target was reachable, and whether the probe counts at all.
 * The four-argument constructor always marks the result applicable. toJson writes the type and the
 * result, plus the URL only when it is non-empty. Both flags stay out of the JSON.
 */
package com.anchorfree.vpnsdk.network.probe;

import org.json.JSONException;
import org.json.JSONObject;

public class ProbeResult {

    private final String type;
    private final String result;
    private final String url;
    private final boolean available;
    private final boolean applicable;

    public ProbeResult(String type, String result, String url, boolean available, boolean applicable) {
        this.type = type;
        this.result = result;
        this.url = url;
        this.available = available;
        this.applicable = applicable;
    }

    public ProbeResult(String type, String result, String url, boolean available) {
        this.type = type;
        this.result = result;
        this.url = url;
        this.available = available;
        this.applicable = true;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            if (!url.isEmpty()) object.put("url", url);
            object.put("result", result);

        } catch (JSONException ignore) {

        }
        return object;
    }

    public String getResult() {
        return result;
    }

    public String getType() {
        return type;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isApplicable() {
        return applicable;
    }

}
