package com.anchorfree.partner.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model describing traffic limits of Partner Api user.
 */
public class RemainingTraffic {
    // user traffic limit start
    @SerializedName("traffic_start")
    private long trafficStart;

    // user traffic limit
    @SerializedName("traffic_limit")
    private long trafficLimit;

    private String limitType;

    // amount of user traffic used
    @SerializedName("traffic_used")
    private long trafficUsed;

    // amount of user traffic remaining
    @SerializedName("traffic_remaining")
    private long trafficRemaining;

    /**
     * Values come back exactly as mapped; nothing here checks used against limit or against the
     * remaining amount.
     */
    public long getTrafficLimit() {
        return trafficLimit;
    }

    public long getTrafficUsed() {
        return trafficUsed;
    }

    /**
     * Only the exact, case-sensitive text "UNLIMITED" counts; a null or any other limitType
     * reports a limited plan.
     */
    public boolean isUnlimited() {
        return "UNLIMITED".equals(limitType);
    }

    @Override
    public String toString() {
        return "RemainingTraffic{" +
                "trafficStart=" + trafficStart +
                ", trafficLimit=" + trafficLimit +
                ", trafficUsed=" + trafficUsed +
                ", trafficRemaining=" + trafficRemaining +
                ", is unlimited=" + isUnlimited() +
                '}';
    }
}
