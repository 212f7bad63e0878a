/*
 * Groups AdMaterials under a name and a type, and builds a lookup from gecko id to material.
 */
package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotGroup {
    private List<AdMaterial> items = new ArrayList();
    private String groupName;
    private int type;

    /**
     * A null group or a group with no non-empty gecko ids gives null, not an empty map; with
     * duplicate ids the later material wins, so ids "a", "a", "" give one entry holding the second
     * material.
     */
    public static Map<String, AdMaterial> toItemMap(SlotGroup slotGroup) {
        if (slotGroup == null) {
            return null;
        }
        Map<String, AdMaterial> hashMap = new HashMap<>();
        for (AdMaterial adMaterial : slotGroup.getItems()) {
            if (!TextUtils.isEmpty(adMaterial.getGeckoId())) {
                hashMap.put(adMaterial.getGeckoId(), adMaterial);
            }
        }
        if (hashMap.size() != 0) {
            return hashMap;
        }
        return null;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setLoadTime(long j) {
    }

    public void setTag(String str) {
    }

    public void setExtra(String str) {
    }

    public void addItem(AdMaterial adMaterial) {
        this.items.add(adMaterial);
    }

    public List<AdMaterial> getItems() {
        return this.items;
    }

    public void setGroupName(String str) {
        this.groupName = str;
    }
}
