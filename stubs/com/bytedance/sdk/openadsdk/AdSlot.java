/* Stand-in for the ad SDK's ad slot: the code id and sizes of a requested placement, written out as JSON. */
package com.bytedance.sdk.openadsdk;

import org.json.JSONObject;

public class AdSlot {

    private final String codeId;
    private final int imgAcceptedWidth;
    private final int imgAcceptedHeight;
    private final int adCount;
    private boolean autoPlay = true;

    public AdSlot(String codeId, int imgAcceptedWidth, int imgAcceptedHeight, int adCount) {
        this.codeId = codeId;
        this.imgAcceptedWidth = imgAcceptedWidth;
        this.imgAcceptedHeight = imgAcceptedHeight;
        this.adCount = adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    /** Express view width in dp as the app asked for it; 0, as no app sets one. */
    public float getExpressViewAcceptedWidth() {
        return 0;
    }

    /** Express view height in dp as the app asked for it; 0, as no app sets one. */
    public float getExpressViewAcceptedHeight() {
        return 0;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Ad markup from a bid; null, as every request here is a plain one. */
    public String getBidAdm() {
        return null;
    }

    /** 0, as no app sets a duration slot type. */
    public int getDurationSlotType() {
        return 0;
    }

    /** Reads what toJsonObj writes. */
    public static AdSlot fromJson(JSONObject json) {
        return new AdSlot(json.optString("mCodeId", null), json.optInt("mImgAcceptedWidth"),
                json.optInt("mImgAcceptedHeight"), json.optInt("mAdCount"));
    }

    public JSONObject toJsonObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("mCodeId", codeId);
            json.put("mImgAcceptedWidth", imgAcceptedWidth);
            json.put("mImgAcceptedHeight", imgAcceptedHeight);
            json.put("mAdCount", adCount);
        } catch (Exception ignored) {
        }
        return json;
    }
}
