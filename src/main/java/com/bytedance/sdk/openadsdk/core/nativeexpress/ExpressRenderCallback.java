/*
 * Declares two callbacks: a render request that carries sensor data, and numbered events with
 * their parameters.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.EventParams;
import com.bytedance.sdk.openadsdk.core.SensorData;

public interface ExpressRenderCallback {
    void render(SensorData sensorData);

    void onEvent(int i, EventParams eventParams);
}
