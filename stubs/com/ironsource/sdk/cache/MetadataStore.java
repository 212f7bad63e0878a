/* Stand-in for the web SDK's cache metadata store: updates are not kept. */
package com.ironsource.sdk.cache;

import org.json.JSONException;
import org.json.JSONObject;

public class MetadataStore {
    public synchronized void update(String name, JSONObject values) throws JSONException {
    }
}
