/*
 * Delivers a success flag together with a list of AdMaterial items.
 */
package com.bytedance.sdk.openadsdk.callback;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

import java.util.List;

public interface ListCallback {
    void onListLoaded(boolean suc, List<AdMaterial> dataList);
}
