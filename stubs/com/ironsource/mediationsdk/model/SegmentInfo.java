/* Stand-in for IronSource's SegmentInfo: a segment id and its custom params. */
package com.ironsource.mediationsdk.model;

import org.json.JSONObject;

public class SegmentInfo {
    public String segmentId;
    public JSONObject customParams = new JSONObject();
}
