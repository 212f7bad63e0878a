/* Stand-in for the ad SDK's reward cache prefs: slots and ad JSON per code id in one prefs file. */
package com.bytedance.sdk.openadsdk.reward.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.AdSlot;

import org.json.JSONObject;

class RewardSpStore {
    private static final String SLOT = "slot_";
    private static final String MATERIAL = "material_";
    private static final String TIME = "time_";
    private static final String USED = "used_";
    private static final String LATEST = "latest_slot";

    private final SharedPreferences prefs;

    RewardSpStore(Context context, String fileName) {
        this.prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    void saveAdSlot(AdSlot adSlot) {
        if (adSlot == null) return;
        String json = adSlot.toJsonObj().toString();
        prefs.edit().putString(SLOT + adSlot.getCodeId(), json).putString(LATEST, json).apply();
    }

    void updateAdSlot(AdSlot adSlot) {
        saveAdSlot(adSlot);
    }

    void removeAdSlot(String codeId) {
        prefs.edit().remove(SLOT + codeId).remove(MATERIAL + codeId).remove(TIME + codeId).remove(USED + codeId).apply();
    }

    AdSlot getAdSlot(String codeId) {
        return parse(prefs.getString(SLOT + codeId, null));
    }

    AdSlot getLatestAdSlot() {
        return parse(prefs.getString(LATEST, null));
    }

    /** Stores the ad JSON with its save time; a new ad is not used yet. */
    void saveMaterial(String codeId, String json) {
        prefs.edit().putString(MATERIAL + codeId, json).putLong(TIME + codeId, System.currentTimeMillis())
                .putBoolean(USED + codeId, false).apply();
    }

    String getMaterialJson(String codeId) {
        return prefs.getString(MATERIAL + codeId, null);
    }

    long getCacheTime(String codeId) {
        return prefs.getLong(TIME + codeId, 0L);
    }

    boolean isMaterialUsed(String codeId) {
        return prefs.getBoolean(USED + codeId, false);
    }

    private static AdSlot parse(String json) {
        if (json == null) return null;
        try {
            return AdSlot.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }
}
