/*
 * Keeps bitmaps in a memory-bounded least-recently-used map keyed by string, weighing each entry
 * by its pixel byte count, so the size passed to the constructor acts as a byte budget.
 */
package app.cache.events;

import app.cache.api.BitmapCache;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public class BitmapLruCache implements BitmapCache {

    private LruCache<String, Bitmap> cache; //inner cache

    private int limit;

    public BitmapLruCache(int size, int limit) {
        this.limit = limit;
        this.cache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return BitmapLruCache.sizeOf(value);
            }
        };
    }

    /**
     * Uses the most precise byte count the running API level offers; for example a 100x50
     * ARGB_8888 bitmap has 400 row bytes, giving 400 * 50 = 20000. A null bitmap weighs 0.
     */
    public static int sizeOf(Bitmap data) {
        if (data == null) return 0;
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = data.getAllocationByteCount(); //19 API
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            result = data.getByteCount(); //12 API
        } else {
            result = data.getRowBytes() * data.getHeight();
        }
        return result;
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Null keys or values are rejected with false before reaching LruCache, which does not
        // accept nulls.
        if (key == null || value == null) return false;
        cache.put(key, value);
        return true;
    }
}
