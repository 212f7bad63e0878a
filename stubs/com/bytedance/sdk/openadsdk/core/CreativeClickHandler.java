/* Stand-in for the ad SDK's creative-click handler: the same click handling for creative views. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class CreativeClickHandler extends AdClickHandler {

    public CreativeClickHandler(Context context, AdMaterial material, String adType, int slotType) {
        super(context, material, adType, slotType);
    }
}
