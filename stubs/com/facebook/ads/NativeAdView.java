/* Stand-in for Audience Network's NativeAdView: render gives a blank placeholder view for a native ad. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class NativeAdView {

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        View placeholder = new View(context);
        placeholder.setBackgroundColor(Color.LTGRAY);
        return placeholder;
    }
}
