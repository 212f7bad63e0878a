/*
 * Fetches an image over the request queue and decodes its bytes into a Bitmap limited by the given
 * maximum size, scale type and config. The queue calls parseNetworkResponse, which decodes under
 * one static lock shared by every instance and turns an OutOfMemoryError or a failed decode into
 * an error response. deliverResponse then passes the result to the listener, unless cancel has
 * already cleared it. Responses are not cached, and the request reports low priority.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;
import com.bytedance.sdk.component.adnet.core.Request;
import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.adnet.core.VolleyLog;

import app.component.net.media.loader.util.BitmapProcessor;
import app.component.net.media.loader.util.CacheHeaderUtil;

public class BitmapRequest extends Request<Bitmap> {
    /**
     * Guards listener, so cancel and deliverResponse on different threads see one consistent
     * value.
     */
    private final Object callbackLock = new Object();
    private Response.Listener<Bitmap> listener;
    private final BitmapProcessor decoder;

    // Decoding lock so that we don't decode more than one image at a time (to avoid OOM's)
    private static final Object decodeLock = new Object();

    public BitmapRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
        super(0, url, listener);
        setRetryPolicy(new com.bytedance.sdk.component.adnet.core.DefaultRetryPolicy(1000, 2, 2.0f));
        this.listener = listener;
        decoder = new BitmapProcessor(maxWidth, maxHeight, scaleType, decodeConfig);
        setShouldCache(false);
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        synchronized (decodeLock) {
            try {
                return decodeResponse(response);
            } catch (OutOfMemoryError e) {
                VolleyLog.d("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                return Response.error(new com.bytedance.sdk.component.adnet.err.VAdError(e, 612));
            }
        }
    }

    @Override
    protected void deliverResponse(Response<Bitmap> response) {
        // The listener is copied under the lock and then called outside it, so a cancel that
        // happens during the callback neither blocks nor is blocked by it.
        Response.Listener<Bitmap> listener;
        synchronized (callbackLock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    private Response<Bitmap> decodeResponse(NetworkResponse response) {
        Bitmap bitmap = decodeBitmap(response.data);
        // A null Bitmap means the decoder could not read the bytes, so the raw response is wrapped
        // as an error.
        if (bitmap == null) {
            return Response.error(new com.bytedance.sdk.component.adnet.err.VAdError(response));
        } else {
            return Response.success(bitmap, CacheHeaderUtil.parseCacheHeaders(response));
        }
    }

    /**
     * Protected so that subclasses can change how the bytes are decoded.
     */
    protected Bitmap decodeBitmap(byte[] bytes) {
        return decoder.decode(bytes);
    }


    @Override
    public void cancel() {
        // Clearing the listener after super.cancel makes any later deliverResponse drop the result
        // silently.
        super.cancel();
        synchronized (callbackLock) {
            listener = null;
        }
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.LOW;
    }
}
