/* Stand-in for the web SDK's download listener. */
package com.ironsource.sdk.download;

import com.ironsource.sdk.cache.CacheEntry;
import com.ironsource.sdk.model.LoadError;

public interface LoadListener {
    void onSuccess(CacheEntry cacheEntry);

    void onFail(CacheEntry cacheEntry, LoadError loadError);
}
