/*
 * Wraps another bitmap cache, passing reads and writes through unchanged and, when a listener was
 * supplied, notifying it of each entry the inner cache accepted.
 */
package app.cache.events;

import app.cache.api.BitmapCache;
import app.cache.events.EntryListener;

import android.graphics.Bitmap;

public class ListeningBitmapCache implements BitmapCache {
    private final BitmapCache cache;
    private final EntryListener listener;

    public ListeningBitmapCache(BitmapCache innerCache) {
        // Without a listener the wrapper only forwards calls.
        this(innerCache, null);
    }

    public ListeningBitmapCache(BitmapCache innerCache, EntryListener listener) {
        this.cache = innerCache;
        this.listener = listener;
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean res = cache.put(key, value);

        // Runs after a successful inner put, with the stored value.
        if (listener != null && res) {
            listener.onAdded(key, value);
        }
        return res;
    }
}
