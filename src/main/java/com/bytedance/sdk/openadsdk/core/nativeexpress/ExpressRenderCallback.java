package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.AdModels;

/**
 * Implemented by the renderer and registered with the JsBridge as its render listener.
 */
public interface ExpressRenderCallback {
    void render(AdModels.SensorData sensorData);

    void onEvent(int i, AdModels.EventParams eventParams);
}
