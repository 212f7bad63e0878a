/* Stand-in for the SDK's view helpers: put a view into a container and on top of its siblings. */
package com.applovin.impl.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void showInContainer(ViewGroup container, View view) {
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        view.bringToFront();
    }
}
