/* Stand-in for the ad SDK's ad slot: the code id and sizes of a requested placement, written out as JSON. */
package com.bytedance.sdk.openadsdk;

import org.json.JSONObject;

public class AdSlot {

    private final String codeId;
    private final int imgAcceptedWidth;
    private final int imgAcceptedHeight;
    private final int adCount;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private boolean autoPlay = true;
    private String bidAdm;
    private int durationSlotType;

    public AdSlot(String codeId, int imgAcceptedWidth, int imgAcceptedHeight, int adCount) {
        this.codeId = codeId;
        this.imgAcceptedWidth = imgAcceptedWidth;
        this.imgAcceptedHeight = imgAcceptedHeight;
        this.adCount = adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    /** Express view size in dp, as the app asked for it. */
    public void setExpressViewAcceptedSize(float width, float height) {
        this.expressViewAcceptedWidth = width;
        this.expressViewAcceptedHeight = height;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Ad markup from a bid; null for a plain request. */
    public String getBidAdm() {
        return bidAdm;
    }

    public void setBidAdm(String bidAdm) {
        this.bidAdm = bidAdm;
    }

    public int getDurationSlotType() {
        return durationSlotType;
    }

    public void setDurationSlotType(int durationSlotType) {
        this.durationSlotType = durationSlotType;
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
