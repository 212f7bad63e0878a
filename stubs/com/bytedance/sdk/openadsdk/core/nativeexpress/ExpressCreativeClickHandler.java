/* Stand-in for the ad SDK's express-ad creative click handler: the same handling for creative areas. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class ExpressCreativeClickHandler extends ExpressClickHandler {

    public ExpressCreativeClickHandler(Context context, AdMaterial material, String adType, int slotType) {
        super(context, material, adType, slotType);
    }
}
