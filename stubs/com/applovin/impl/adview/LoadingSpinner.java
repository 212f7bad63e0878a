/* Stand-in for the SDK's loading indicator: a centred indeterminate progress bar of a given size. */
package com.applovin.impl.adview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.applovin.sdk.AppLovinSdkUtils;

public class LoadingSpinner extends FrameLayout {

    public LoadingSpinner(Context context, int sizeDp, int styleAttr) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context, null, styleAttr);
        progressBar.setIndeterminate(true);
        int sizePx = AppLovinSdkUtils.dpToPx(context, sizeDp);
        addView(progressBar, new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER));
        setClickable(false);
    }
}
