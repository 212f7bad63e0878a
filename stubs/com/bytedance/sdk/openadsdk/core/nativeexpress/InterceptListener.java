/* Stand-in for the ad SDK's render chain listener: the renderer that succeeded, or the final error code. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.SensorData;
import com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor.ViewProvider;

public interface InterceptListener {
    void onSuccess(ViewProvider<?> provider, SensorData data);

    void onError(int code);
}
