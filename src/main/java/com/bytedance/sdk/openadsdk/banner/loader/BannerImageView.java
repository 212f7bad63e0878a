/*
 * A single banner item: a frame holding one image view that fills it and stretches the bitmap with
 * FIT_XY, plus the ad material bound to the item.
 */
package com.bytedance.sdk.openadsdk.banner.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

class BannerImageView extends FrameLayout {
    private final Context context;
    private ImageView imageView;
    private AdMaterial material;

    public BannerImageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        ImageView imageView = new ImageView(this.context);
        this.imageView = imageView;
        // -1 is MATCH_PARENT for both width and height, so the image fills the frame.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.imageView);
    }

    AdMaterial getMaterial() {
        return this.material;
    }

    void setBitmap(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

    void setMaterial(AdMaterial material) {
        this.material = material;
    }

    /**
     * Clears the image, the click listener and the bound material of the item.
     */
    void clear() {
        this.imageView.setImageBitmap(null);
        setOnClickListener(null);
        this.material = null;
    }
}
