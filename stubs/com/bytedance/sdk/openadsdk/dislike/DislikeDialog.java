/* Stand-in for the ad SDK's dislike dialog: lists the ad's filter words and reports the one picked, or a cancel. */
package com.bytedance.sdk.openadsdk.dislike;

import android.app.AlertDialog;
import android.content.Context;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.core.AdMaterial;

import java.util.List;

public class DislikeDialog implements TTAdDislike, DislikeManager {
    private final Context context;
    private AdMaterial material;
    private TTAdDislike.DislikeInteractionCallback callback;

    public DislikeDialog(Context context, AdMaterial material) {
        this.context = context;
        this.material = material;
    }

    public void setDislikeInteractionCallback(TTAdDislike.DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setMaterial(AdMaterial material) {
        this.material = material;
    }

    @Override
    public void showDislikeDialog() {
        List<FilterWord> words = material == null ? null : material.getFilterWords();
        final String[] names = new String[words == null ? 0 : words.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = words.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    if (callback != null) callback.onSelected(which, names[which]);
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) callback.onCancel();
                })
                .show();
    }
}
