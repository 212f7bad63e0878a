/*
 * Pairs a downloaded banner bitmap with the ad material it came from; both values are set once in
 * the constructor and only read afterward.
 */
package com.bytedance.sdk.openadsdk.banner.loader;

import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class BannerAdBitmap {
    private Bitmap bitmap;
    private AdMaterial material;

    public BannerAdBitmap(Bitmap bitmap, AdMaterial material) {
        this.bitmap = bitmap;
        this.material = material;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public AdMaterial getMaterial() {
        return this.material;
    }
}
