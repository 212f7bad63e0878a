/* Stand-in for the ad SDK's ad slot: the code id and sizes of a requested placement, written out as JSON. */
package com.bytedance.sdk.openadsdk;

import org.json.JSONObject;

public class AdSlot {

    private final String codeId;
    private final int imgAcceptedWidth;
    private final int imgAcceptedHeight;
    private final int adCount;

    public AdSlot(String codeId, int imgAcceptedWidth, int imgAcceptedHeight, int adCount) {
        this.codeId = codeId;
        this.imgAcceptedWidth = imgAcceptedWidth;
        this.imgAcceptedHeight = imgAcceptedHeight;
        this.adCount = adCount;
    }

    public String getCodeId() {
        return codeId;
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
