/* Stand-in for the ad SDK's video express view base: a container that builds and holds the express video view. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class BaseVideoExpressView extends FrameLayout {
    protected String viewType = "embeded_ad";
    protected NativeExpressView expressView;
    protected FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public BaseVideoExpressView(Context context, AdMaterial adInfo, AdSlot adSlot) {
        super(context);
        initVideoView(context, adInfo, adSlot);
    }

    public void initVideoView(Context context, AdMaterial adInfo, AdSlot adSlot) {
        expressView = new NativeExpressVideoView(context, adInfo, adSlot, viewType);
        attachView(expressView, layoutParams);
    }

    protected void attachView(View view, ViewGroup.LayoutParams params) {
        if (view != null) {
            addView(view, params);
        }
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        if (expressView instanceof NativeExpressVideoView) {
            ((NativeExpressVideoView) expressView).setCanInterruptVideoPlay(canInterrupt);
        }
    }
}
