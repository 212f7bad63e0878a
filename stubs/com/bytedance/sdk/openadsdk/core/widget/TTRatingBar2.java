/* Stand-in for the ad SDK's score rating bar: shows a score out of five at a given star size. */
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class TTRatingBar2 extends LinearLayout {

    private double rating;
    private int starSize;
    private int starMargin;

    public TTRatingBar2(Context context) {
        super(context);
    }

    public void setRating(double rating, int starSize, int starMargin) {
        this.rating = Math.max(0, Math.min(5, rating));
        this.starSize = starSize;
        this.starMargin = starMargin;
        requestLayout();
    }

    public double getRating() {
        return rating;
    }
}
