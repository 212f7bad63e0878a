/* Stand-in for the ad SDK's self-render callback: asked to render the ad into the given view. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

public interface ViewRenderCallback {
    boolean render(View view);
}
