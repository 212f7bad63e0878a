/* Stand-in for the ad SDK's express render result listener: success with the view, or an error code. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.SensorData;

public interface ExpressRenderer {
    void onError(int code);

    void onSuccess(View view, SensorData data);

    /** The dynamic renderer's names for the same two results. */
    default void onRenderSuccess(View view, SensorData data) {
        onSuccess(view, data);
    }

    default void onRenderFail(int code) {
        onError(code);
    }

    /** The WebView renderer's names for the same two results. */
    default void render(View view, SensorData data) {
        onSuccess(view, data);
    }

    default void renderError(int code) {
        onError(code);
    }
}
