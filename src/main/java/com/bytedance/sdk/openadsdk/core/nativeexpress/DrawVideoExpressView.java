/*
 * Adds a draw-ad variant of the base video express view. Its init hook sets the view type to
 * "draw_ad", builds a NativeExpressVideoView for that type and attaches it, and the interrupt
 * setting is passed on to that child.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class DrawVideoExpressView extends BaseVideoExpressView {
    public DrawVideoExpressView(Context context, AdMaterial adInfo, AdSlot adSlot) {
        super(context, adInfo, adSlot);
    }

    @Override
    public void initVideoView(Context context, AdMaterial adInfo, AdSlot adSlot) {
        this.viewType = "draw_ad";
        this.expressView = new NativeExpressVideoView(context, adInfo, adSlot, "draw_ad");
        attachView(this.expressView, this.layoutParams);
    }

    @Override
    public void setCanInterruptVideoPlay(boolean z) {
        // If the child has not been built yet, the setting is silently dropped.
        if (this.expressView != null) {
            ((NativeExpressVideoView) this.expressView).setCanInterruptVideoPlay(z);
        }
    }
}
