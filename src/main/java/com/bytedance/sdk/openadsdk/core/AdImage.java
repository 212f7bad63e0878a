/*
 * Holds one image's URL, pixel size, ratio, preview flag and key, and converts it into the public
 * TTImage only when it has a non-empty URL and a positive width and height.
 */
package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTImage;

public class AdImage {
    private int height;
    private String url;
    private int width;
    private double ratio;
    private boolean imagePreview;
    private String imageKey;

    /**
     * Returns null for a null or invalid image; for example, width 640, height 0 and any URL give
     * null.
     */
    public static TTImage toTTImage(AdImage adImage) {
        if (adImage == null || !adImage.isValid()) {
            return null;
        }
        return new TTImage(adImage.getWidth(), adImage.getHeight(), adImage.getUrl(), adImage.getRatio());
    }

    public int getWidth() {
        return this.width;
    }

    public String getUrl() {
        return this.url;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public int getHeight() {
        return this.height;
    }

    public void setImagePreview(boolean z) {
        this.imagePreview = z;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public void setImageKey(String str) {
        this.imageKey = str;
    }

    public double getRatio() {
        return this.ratio;
    }

    /**
     * All three conditions must hold; an image with a URL but a zero or negative dimension is
     * invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.url) && this.height > 0 && this.width > 0;
    }

    public boolean isImagePreview() {
        return this.imagePreview;
    }

    public String getImageKey() {
        return this.imageKey;
    }
}
