/* Stand-in for the ad SDK's ad request pool: an ad loader over requests of type T. */
package com.bytedance.sdk.openadsdk.core;

public interface AdCacheOptions<T> extends AdLoader<T> {
}
