/* Stand-in for the SDK's loading indicator: a centred indeterminate progress bar of a given size. */
package com.applovin.impl.adview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.applovin.sdk.AppLovinSdkUtils;

public class LoadingSpinner extends FrameLayout {

    private final ProgressBar progressBar;

    public LoadingSpinner(Context context, int sizeDp, int styleAttr) {
        super(context);
        progressBar = new ProgressBar(context, null, styleAttr);
        progressBar.setIndeterminate(true);
        int sizePx = AppLovinSdkUtils.dpToPx(context, sizeDp);
        addView(progressBar, new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER));
        setClickable(false);
    }

    /** Tints the spinner. */
    public void setColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
