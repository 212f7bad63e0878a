/* Stand-in for the ad SDK's cache entry (Volley-like): the caching headers of one answer. */
package com.bytedance.sdk.component.adnet.core;

import java.util.Map;

public class CacheEntry {
    public String etag;
    /** Milliseconds since the epoch; 0 when the header is absent. */
    public long serverDate;
    public long lastModified;
    /** Time until which the answer may be reused; 0 when it may not. */
    public long ttl;
    public Map<String, String> responseHeaders;
}
