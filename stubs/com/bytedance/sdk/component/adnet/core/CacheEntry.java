/* Stand-in for the ad SDK's cache entry (Volley-like): nothing here keeps a cache, so it holds nothing. */
package com.bytedance.sdk.component.adnet.core;

public class CacheEntry {
}
