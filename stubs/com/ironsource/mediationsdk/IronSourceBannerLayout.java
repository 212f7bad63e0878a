/* Stand-in for IronSource's IronSourceBannerLayout: a FrameLayout that shows a blank placeholder banner once loaded. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {

    private final ISBannerSize size;
    private boolean destroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    /** Replaces any content with one blank view of the banner size. */
    void showPlaceholder() {
        if (destroyed) {
            return;
        }
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(Color.LTGRAY);
        LayoutParams params = new LayoutParams(Math.round(size.widthDp * density),
                Math.round(size.heightDp * density), Gravity.CENTER);
        addView(placeholder, params);
    }

    void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
