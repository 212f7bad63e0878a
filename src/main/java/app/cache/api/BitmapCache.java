package app.cache.api;

import app.cache.events.Cache;

import android.graphics.Bitmap;

/**
 * 图片信息缓存
 *
 * */

public interface BitmapCache extends Cache<String, Bitmap> {
}
