/* Stand-in for the ad SDK's express ad view: a container that knows whether its content has rendered. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressView extends FrameLayout {

    private boolean rendered;

    public NativeExpressView(Context context) {
        super(context);
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }
}
