/*
 * Completes an interaction ad load once the image render finishes. Success delivers the ad to the
 * app listener; failure reports error -6.
 */
package com.bytedance.sdk.openadsdk.interaction.load;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdErrorMessages;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.StateListener;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;

class RenderCallback implements StateListener {

    final AdMaterial material;
    final InteractionAdImpl interactionAd;
    final LoadCallback loadCallback;

    RenderCallback(LoadCallback loadCallback, AdMaterial material, InteractionAdImpl interactionAd) {
        this.loadCallback = loadCallback;
        this.material = material;
        this.interactionAd = interactionAd;
    }

    @Override
    public void onRenderSuccess() {
        AdSlot slot = loadCallback.slot;
        // Load duration is logged only for a slot with a non-empty getBidAdm() value. Example: a
        // startTime of 1000 ms and a render at 1800 ms logs 800.
        if (slot != null && !TextUtils.isEmpty(slot.getBidAdm())) {
            long loadTs = System.currentTimeMillis() - loadCallback.startTime;
            AdEventLogger.logLoadDuration(material, "interaction", loadTs);
        }
        // The ad reaches the app only here, after its image has rendered.
        loadCallback.listener.onInteractionAdLoad(interactionAd);
    }

    @Override
    public void onRenderFail() {
        loadCallback.listener.onError(-6, AdErrorMessages.getMessage(-6));
    }
}
