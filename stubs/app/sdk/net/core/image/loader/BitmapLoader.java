/* Stand-in for the ad SDK's bitmap loader (Volley ImageLoader-like): memory cache first, else a BitmapRequest on the request queue; three listener shapes. */
package app.sdk.net.core.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.image.loader.BitmapRequest;

import com.bytedance.sdk.component.adnet.core.RequestQueue;
import com.bytedance.sdk.component.adnet.core.Response;

public class BitmapLoader {

    private final RequestQueue queue;
    private final ImageCache cache;

    public BitmapLoader(RequestQueue queue, ImageCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    public void load(final String url, final Callback callback) {
        if (callback != null) {
            callback.onStart();
        }
        Bitmap cached = cache == null ? null : cache.getBitmap(url);
        if (cached != null) {
            if (callback != null) {
                callback.onSuccess(new BitmapResult(cached, url), true);
            }
            return;
        }
        BitmapRequest request = new BitmapRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Response<Bitmap> response) {
                if (response.result != null && cache != null) {
                    cache.putBitmap(url, response.result);
                }
                if (callback != null) {
                    if (response.result != null) {
                        callback.onSuccess(new BitmapResult(response.result, url), false);
                    } else {
                        callback.onLoadFailed(response);
                    }
                }
            }

            @Override
            public void onErrorResponse(Response<Bitmap> response) {
                if (callback != null) {
                    callback.onError(response);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888);
        queue.add(request);
    }

    /** Loads one bitmap scaled to at most maxWidth x maxHeight (0: no limit) and reports it to listener. */
    public void loadBitmap(final String url, final BitmapListener listener, int maxWidth, int maxHeight) {
        listener.onStart();
        Bitmap cached = cache == null ? null : cache.getBitmap(url);
        if (cached != null) {
            listener.onResponse(new BitmapResult(cached, url), true);
            listener.onFinish();
            return;
        }
        BitmapRequest request = new BitmapRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Response<Bitmap> response) {
                listener.onSuccessResponse(response);
                if (response.result != null && cache != null) {
                    cache.putBitmap(url, response.result);
                }
                listener.onResponse(response.result == null ? null : new BitmapResult(response.result, url), false);
                listener.onFinish();
            }

            @Override
            public void onErrorResponse(Response<Bitmap> response) {
                listener.onErrorResponse(response);
                listener.onFinish();
            }
        }, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888);
        queue.add(request);
    }

    /** Loads one bitmap at full size and reports it to an image request callback. */
    public void loadImage(String url, final com.bytedance.sdk.openadsdk.imageloader.ImageRequestCallback callback) {
        loadBitmap(url, new BitmapListener() {
            @Override
            public void onStart() {
                callback.onStart(null);
            }

            @Override
            public void onSuccessResponse(Response<Bitmap> response) {
            }

            @Override
            public void onResponse(BitmapResult result, boolean isImmediate) {
                callback.onResult(result, isImmediate);
            }

            @Override
            public void onErrorResponse(Response<Bitmap> response) {
                callback.onFailure(response);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public boolean handleRawData(byte[] data) {
                return false;
            }
        }, 0, 0);
    }

    /** Memory cache of decoded bitmaps by url. */
    public interface ImageCache {

        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    /** A decoded bitmap and the url it came from. */
    public static class BitmapResult {

        private final Bitmap bitmap;
        private final String url;

        public BitmapResult(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
            this.url = url;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getUrl() {
            return url;
        }
    }

    public interface Callback {

        boolean isGifData(byte[] data);

        void onStart();

        /** fromCache is true when the bitmap came from the memory cache. */
        void onSuccess(BitmapResult result, boolean fromCache);

        void onError(Response<Bitmap> response);

        void onLoadFailed(Response<Bitmap> response);

        void onRelease();
    }

    /** Listener of loadBitmap: the raw response, then the bitmap (null when none decoded). */
    public interface BitmapListener {

        void onStart();

        void onSuccessResponse(Response<Bitmap> response);

        void onResponse(BitmapResult result, boolean isImmediate);

        void onErrorResponse(Response<Bitmap> response);

        void onFinish();

        boolean handleRawData(byte[] data);
    }
}
