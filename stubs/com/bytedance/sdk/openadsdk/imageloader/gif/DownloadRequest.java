/* Stand-in for the ad SDK's GIF download request: fetches the raw bytes of one url on the request queue. */
package com.bytedance.sdk.openadsdk.imageloader.gif;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.adnet.core.CacheEntry;
import com.bytedance.sdk.component.adnet.core.OooOOO;
import com.bytedance.sdk.component.adnet.core.Request;
import com.bytedance.sdk.component.adnet.core.Response;

public class DownloadRequest extends Request<byte[]> {

    private final Callback callback;
    private final int maxWidth;
    private final int maxHeight;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config config;

    public DownloadRequest(String url, Callback callback, int maxWidth, int maxHeight,
                           ImageView.ScaleType scaleType, Bitmap.Config config) {
        super(0, url, null);
        this.callback = callback;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.config = config;
    }

    @Override
    protected Response<byte[]> OooO00o(OooOOO response) {
        if (callback != null) {
            callback.onLoaded(getUrl(), response.OooO0O0);
        }
        return Response.OooO0OO(response.OooO0O0, (CacheEntry) null);
    }

    @Override
    protected void OooO0oO(Response<byte[]> response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    protected void deliverError(Response<byte[]> response) {
        if (callback != null) {
            callback.onFailure(response);
        }
    }

    public interface Callback {

        void onLoaded(String url, byte[] data);

        void onSuccess(Response<byte[]> response);

        void onFailure(Response<byte[]> response);
    }
}
