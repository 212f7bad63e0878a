/* Stand-in for the ad SDK's bitmap memory cache: an LRU cache sized to an eighth of the heap. */
package com.bytedance.sdk.openadsdk.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.sdk.net.core.image.loader.BitmapLoader;

public class ImageCache implements BitmapLoader.ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(Math.max(1, maxKb)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return url == null ? null : cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
