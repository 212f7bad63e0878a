/*
 * Public per-request fields; requestId is fixed at construction by AdSlotUtils.createRequestId,
 * and both level bounds start at -1.
 */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.display.AdSlotUtils;

import org.json.JSONArray;

public class RequestInfo {
    public long createTime;
    public JSONArray extras = null;
    public int renderType = 1;
    public final String requestId = AdSlotUtils.createRequestId();
    public int maxLevel = -1;
    public int minLevel = -1;
}
