/* Stand-in for the ad SDK's GIF download request: fetches the raw bytes of one url on the request queue. */
package com.bytedance.sdk.openadsdk.imageloader.gif;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;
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
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        if (callback != null) {
            callback.onLoaded(getUrl(), response.data);
        }
        return Response.success(response.data, null);
    }

    @Override
    protected void deliverResponse(Response<byte[]> response) {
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
