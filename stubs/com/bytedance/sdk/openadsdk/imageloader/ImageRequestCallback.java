/* Stand-in for the ad SDK's image request callback: start, the decoded image or a failure, then finish. */
package com.bytedance.sdk.openadsdk.imageloader;

import android.graphics.Bitmap;

import app.sdk.net.core.image.loader.BitmapLoader;

import com.bytedance.sdk.component.adnet.core.Response;

public interface ImageRequestCallback {
    void onStart(Response<Bitmap> response);

    void onResult(BitmapLoader.BitmapResult result, boolean isCache);

    void onFailure(Response<Bitmap> response);

    void onCancel();

    void onFinish();
}
