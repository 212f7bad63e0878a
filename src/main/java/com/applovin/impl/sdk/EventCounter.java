/*
 * Keeps a counter per key in a JSON object that is parsed from the stored request-counter setting,
 * with a new empty object as the fallback. Each increment writes the whole object back to that
 * setting.
 */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.setting.SettingKey;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class EventCounter
{
    private final Object lock = new Object();
    private final JSONObject counts;
    private final CoreSdk sdk;

    public EventCounter(final CoreSdk sdk) {
        this.sdk = sdk;
        this.counts = JsonUtils.jsonObjectFromJsonString(sdk.getSettingOrDefault(SettingKey.requestCounter, "{}"), new JSONObject());
    }

    /**
     * A key seen for the first time gets 1, and later calls return 2, 3 and so on. The read, the
     * write and the save all happen under the lock, so concurrent callers never get the same
     * value.
     */
    public Integer incrementCount(final String key) {
        synchronized (lock) {
            int count;
            if (this.counts.has(key)) {
                count = JsonUtils.getInt(this.counts, key, 0);
                JsonUtils.putInt(this.counts, key, count + 1);
            } else {
                JsonUtils.putInt(this.counts, key, 1);
            }
            this.sdk.setSettingValue(SettingKey.requestCounter, this.counts.toString());
            return JsonUtils.getInt(this.counts, key, 0);
        }
    }
}
