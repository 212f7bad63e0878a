/* Stand-in for the ad SDK's star rating bar: shows filled and empty stars. */
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class TTRatingBar extends LinearLayout {

    private int starEmptyNum;
    private int starFillNum;
    private int starImageWidth;
    private int starImageHeight;
    private int starImagePadding;

    public TTRatingBar(Context context) {
        super(context);
    }

    public void setStarEmptyNum(int num) {
        this.starEmptyNum = num;
    }

    public void setStarFillNum(int num) {
        this.starFillNum = num;
    }

    public void setStarImageWidth(int width) {
        this.starImageWidth = width;
    }

    public void setStarImageHeight(int height) {
        this.starImageHeight = height;
    }

    public void setStarImagePadding(int padding) {
        this.starImagePadding = padding;
    }

    /** Rebuilds the star views from the current counts and sizes. */
    public void refreshStars() {
        removeAllViews();
        for (int i = 0; i < starFillNum + starEmptyNum; i++) {
            android.widget.ImageView star = new android.widget.ImageView(getContext());
            LayoutParams lp = new LayoutParams(starImageWidth, starImageHeight);
            lp.leftMargin = starImagePadding;
            star.setLayoutParams(lp);
            star.setAlpha(i < starFillNum ? 1f : 0.3f);
            addView(star);
        }
    }
}
