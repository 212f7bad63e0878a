/* Stand-in for the ad SDK's render event listener: receives the events a rendered template reports. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.EventParams;

public interface RenderErrorListener {
    void onEvent(int type, EventParams params);
}
