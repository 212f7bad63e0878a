/* Stand-in for the ad SDK's express ad view: a container whose content never reports itself rendered (nothing renders into it here). */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressView extends FrameLayout {

    public NativeExpressView(Context context) {
        super(context);
    }

    public boolean isRendered() {
        return false;
    }
}
