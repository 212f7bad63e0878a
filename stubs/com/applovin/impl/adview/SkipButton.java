/* Stand-in for the SDK's close/skip button: a square view in one close style, sized and placed by the layouts. */
package com.applovin.impl.adview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class SkipButton extends FrameLayout {

    public SkipButton(CloseButtonStyles.CloseStyle style, Context context) {
        super(context);
        setBackgroundColor(style == CloseButtonStyles.CloseStyle.WHITE_ON_BLACK ? Color.BLACK : Color.TRANSPARENT);
        setVisibility(style == CloseButtonStyles.CloseStyle.INVISIBLE ? INVISIBLE : VISIBLE);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sizes the button, widened on each side by its touch areas, and sets its gravity. */
    public void updateSizeAndGravity(int sizePx, int touchAreaPx, int outsideTouchAreaPx, int gravity) {
        int extra = touchAreaPx + outsideTouchAreaPx;
        int total = sizePx + 2 * extra;
        setPadding(extra, extra, extra, extra);
        setLayoutParams(new FrameLayout.LayoutParams(total, total, gravity));
    }
}
