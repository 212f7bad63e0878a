/* Stand-in for the ad SDK's interaction-ad click handler: the same click handling for dialog ads. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class InteractionClickHandler extends AdClickHandler {

    public InteractionClickHandler(Context context, AdMaterial material, String adType, int slotType) {
        super(context, material, adType, slotType);
    }
}
