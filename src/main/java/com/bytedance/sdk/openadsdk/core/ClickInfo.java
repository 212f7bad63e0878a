/*
 * Immutable record of one touch: down and up coordinates and times, tool type, device id, source,
 * click area type, and the positions and sizes of the ad and its button. A Builder collects the
 * values and build copies them into a new ClickInfo, and toJson turns it into flat key-value
 * pairs.
 */
package com.bytedance.sdk.openadsdk.core;

import org.json.JSONObject;

public class ClickInfo {
    /**
     * The four arrays are two-element pairs, x then y or width then height; toJson leaves out any
     * array that is null or has another length.
     */
    private final int[] adPosition;
    private final int[] buttonPosition;
    private final int[] buttonSize;
    private final String clickAreaType;
    private final int deviceId;
    private final long downTime;
    private final int downX;
    private final int downY;
    private final int[] size;
    private final int source;
    private final int toolType;
    private final long upTime;
    private final int upX;
    private final int upY;

    /**
     * Arrays are copied by reference, so changing an array after passing it to the builder also
     * changes what toJson writes.
     */
    private ClickInfo(Builder builder) {
        this.adPosition = builder.adPosition;
        this.size = builder.size;
        this.buttonSize = builder.buttonSize;
        this.buttonPosition = builder.buttonPosition;
        this.downX = builder.downX;
        this.downY = builder.downY;
        this.upX = builder.upX;
        this.upY = builder.upY;
        this.downTime = builder.downTime;
        this.upTime = builder.upTime;
        this.toolType = builder.toolType;
        this.deviceId = builder.deviceId;
        this.source = builder.source;
        this.clickAreaType = builder.clickAreaType;
    }

    /**
     * Pairs are written only for two-element arrays: a size of {320, 50} gives width 320 and
     * height 50, while {320} adds nothing.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            int[] iArr5 = this.adPosition;
            if (iArr5 != null && iArr5.length == 2) {
                jSONObject.putOpt("ad_x", iArr5[0]).putOpt("ad_y", this.adPosition[1]);
            }
            int[] iArr6 = this.size;
            if (iArr6 != null && iArr6.length == 2) {
                jSONObject.putOpt("width", iArr6[0]).putOpt("height", this.size[1]);
            }
            int[] iArr7 = this.buttonPosition;
            if (iArr7 != null && iArr7.length == 2) {
                jSONObject.putOpt("button_x", iArr7[0]).putOpt("button_y", this.buttonPosition[1]);
            }
            int[] iArr8 = this.buttonSize;
            if (iArr8 != null && iArr8.length == 2) {
                jSONObject.putOpt("button_width", iArr8[0]).putOpt("button_height", this.buttonSize[1]);
            }
            // The scalar values are always written, using 0 for anything left unset; putOpt skips
            // a null clickAreaType, so that key is absent.
            jSONObject.putOpt("down_x", this.downX).putOpt("down_y", this.downY).putOpt("up_x", this.upX).putOpt("up_y", this.upY).putOpt("down_time", this.downTime).putOpt("up_time", this.upTime).putOpt("toolType", this.toolType).putOpt("deviceId", this.deviceId).putOpt("source", this.source).putOpt("click_area_type", this.clickAreaType);
            return jSONObject;
        } catch (Exception unused) {
            return jSONObject;
        }
    }

    /**
     * Setters return the builder so calls chain; unset numbers stay 0 and unset arrays and the
     * string stay null.
     */
    public static class Builder {
        private int[] adPosition;
        private int[] buttonPosition;
        private int[] buttonSize;
        private String clickAreaType;
        private int deviceId;
        private long downTime;
        private int downX;
        private int downY;
        private int[] size;
        private int source;
        private int toolType;
        private long upTime;
        private int upX;
        private int upY;

        public Builder setAdPosition(int[] iArr) {
            this.adPosition = iArr;
            return this;
        }

        public Builder setUpY(int i) {
            this.upY = i;
            return this;
        }

        public Builder setUpTime(long j) {
            this.upTime = j;
            return this;
        }

        public Builder setClickAreaType(String str) {
            this.clickAreaType = str;
            return this;
        }

        public Builder setButtonPosition(int[] iArr) {
            this.buttonPosition = iArr;
            return this;
        }

        /**
         * Can be called more than once; every ClickInfo built this way shares the builder's
         * current arrays.
         */
        public ClickInfo build() {
            return new ClickInfo(this);
        }

        public Builder setUpX(int i) {
            this.upX = i;
            return this;
        }

        public Builder setDownTime(long j) {
            this.downTime = j;
            return this;
        }

        public Builder setDownY(int i) {
            this.downY = i;
            return this;
        }

        public Builder setSize(int[] iArr) {
            this.size = iArr;
            return this;
        }

        public Builder setDownX(int i) {
            this.downX = i;
            return this;
        }

        public Builder setButtonSize(int[] iArr) {
            this.buttonSize = iArr;
            return this;
        }

        public Builder setToolType(int i) {
            this.toolType = i;
            return this;
        }

        public Builder setDeviceId(int i) {
            this.deviceId = i;
            return this;
        }

        public Builder setSource(int i) {
            this.source = i;
            return this;
        }
    }
}
