/* Stand-in for the ad SDK's express-ad click handler: records an interaction and handles a click with its values. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.InteractionInfo;

public class ExpressClickHandler extends AdClickHandler {

    protected InteractionInfo interactionInfo;
    protected int[] lastClickValues;

    public ExpressClickHandler(Context context, AdMaterial material, String adType, int slotType) {
        super(context, material, adType, slotType);
    }

    public void setInteractionInfo(InteractionInfo interactionInfo) {
        this.interactionInfo = interactionInfo;
    }

    /** Keeps the four interaction values and handles the click like a tap on view. */
    public void handleClick(View view, int playCount, int retryCount, int bufferSize, int cacheSize) {
        lastClickValues = new int[]{playCount, retryCount, bufferSize, cacheSize};
        onClick(view);
    }
}
