/* Stand-in for the ad SDK's video-cache entry store: keeps entries in memory by key and attempt. */
package com.bytedance.sdk.openadsdk.cache;

import java.util.HashMap;
import java.util.Map;

public class Database {

    private final Map<String, Entry> entries = new HashMap<>();

    public synchronized Entry get(String key, int attempt) {
        return entries.get(key + "#" + attempt);
    }

    public synchronized void put(String key, int attempt, Entry entry) {
        entries.put(key + "#" + attempt, entry);
    }

    public synchronized void remove(String key, int attempt) {
        entries.remove(key + "#" + attempt);
    }
}
