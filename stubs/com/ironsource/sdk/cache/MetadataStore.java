/* Stand-in for the web SDK's cache metadata store: per-entry JSON merged in memory. */
package com.ironsource.sdk.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class MetadataStore {
    private final Map<String, JSONObject> entries = new HashMap<>();

    public synchronized void update(String name, JSONObject values) throws JSONException {
        JSONObject entry = entries.get(name);
        if (entry == null) {
            entry = new JSONObject();
            entries.put(name, entry);
        }
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            entry.put(key, values.get(key));
        }
    }
}
