/*
 * Handles the AdLoader result for an interaction ad request. An empty result is reported as error
 * -3, and a first item without valid images as -4. Otherwise it builds an InteractionAdImpl and
 * prepares it with a RenderCallback that completes the load. Loader errors pass straight through
 * to the app listener.
 */
package com.bytedance.sdk.openadsdk.interaction.load;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.core.AdErrorMessages;
import com.bytedance.sdk.openadsdk.core.AdLoader;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SlotGroup;

class LoadCallback implements AdLoader.AdLoadCallback {

    final Context context;
    final AdSlot slot;
    final TTAdNative.InteractionAdListener listener;
    final long startTime;

    /**
     * The loader argument is not stored. slot, startTime and listener are read later by
     * RenderCallback.
     */
    LoadCallback(InteractionAdLoader interactionAdLoader, TTAdNative.InteractionAdListener listener, Context context, AdSlot slot, long startTime) {
        this.listener = listener;
        this.context = context;
        this.slot = slot;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(SlotGroup slotGroup) {
        if (slotGroup.getItems() == null ||
                slotGroup.getItems().isEmpty()) {
            listener.onError(-3, AdErrorMessages.getMessage(-3));
            return;
        }

        // Only the first item is used; any further items are ignored.
        AdMaterial material = slotGroup.getItems().get(0);
        if (!material.hasValidImages()) {
            listener.onError(-4, AdErrorMessages.getMessage(-4));
            return;
        }

        InteractionAdImpl interactionAd = new InteractionAdImpl(context, material);
        interactionAd.prepareAd(new RenderCallback(LoadCallback.this, material, interactionAd));
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }


}
