/* Stand-in for the ad SDK's score rating bar: takes a score out of five at a given star size; draws no stars, so neither is kept. */
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class TTRatingBar2 extends LinearLayout {

    public TTRatingBar2(Context context) {
        super(context);
    }

    public void setRating(double rating, int starSize, int starMargin) {
        requestLayout();
    }
}
