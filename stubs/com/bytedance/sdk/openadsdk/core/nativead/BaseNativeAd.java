/* Stand-in for the ad SDK's native ad base: the ad, its context and tag, and the click handler of its views. */
package com.bytedance.sdk.openadsdk.core.nativead;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;

public abstract class BaseNativeAd {
    protected final Context context;
    protected final AdMaterial material;
    protected final int slotType;
    protected String adTag;
    protected final ClickHandler clickHandler = new ClickHandler();

    protected BaseNativeAd(Context context, AdMaterial material, int slotType) {
        this.context = context;
        this.material = material;
        this.slotType = slotType;
        this.adTag = AdSlotUtils.getAdTypeTag(slotType);
    }

    protected void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    /** Handles a click on one of the ad's views under the current tag. */
    public class ClickHandler {
        public void handleClick(View view, int type) {
            new AdClickHandler(context, material, adTag, slotType).onClick(view);
        }
    }
}
