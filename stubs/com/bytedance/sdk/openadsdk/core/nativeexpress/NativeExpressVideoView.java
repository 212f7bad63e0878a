/* Stand-in for the ad SDK's express video view: an express ad view for a video ad (no player runs here). */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class NativeExpressVideoView extends NativeExpressView {
    private final AdMaterial adInfo;
    private final String adType;
    private boolean canInterruptVideoPlay;

    public NativeExpressVideoView(Context context, AdMaterial adInfo, AdSlot adSlot, String adType) {
        super(context);
        this.adInfo = adInfo;
        this.adType = adType;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    public boolean canInterruptVideoPlay() {
        return canInterruptVideoPlay;
    }
}
