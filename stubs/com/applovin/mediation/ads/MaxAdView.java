/* Stand-in for the mediation banner view: a plain layout that holds the shown ad. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {

    public MaxAdView(Context context) {
        super(context);
    }
}
