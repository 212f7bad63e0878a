/*
 * Wraps another LoadListener, passing success and failure on unchanged, and after each success
 * stores the current time as the entry's lastReferencedTime in the cache store's metadata.
 */
package com.ironsource.sdk.cache;

import com.ironsource.sdk.download.LoadListener;
import com.ironsource.sdk.model.LoadError;
import org.json.JSONObject;

public final class LastReferencedLoadListener implements LoadListener {
    private LoadListener listener;
    private CacheStore cacheStore;

    public LastReferencedLoadListener(CacheStore cacheStore, LoadListener listener) {
        this.cacheStore = cacheStore;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(CacheEntry cacheEntry) {
        // The wrapped listener is called before the metadata write, so it is still notified if the
        // update throws; such exceptions are printed and swallowed.
        this.listener.onSuccess(cacheEntry);
        try {
            // Record when this entry was last used
            JSONObject metadata = new JSONObject() {
                {
                    super.put("lastReferencedTime", System.currentTimeMillis());
                }
            };
            this.cacheStore.metadataStore.update(cacheEntry.getName(), metadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFail(CacheEntry cacheEntry, LoadError loadError) {
        // Failures are only forwarded; no timestamp is recorded.
        this.listener.onFail(cacheEntry, loadError);
    }
}
