/*
 * Decides whether an Android View counts as visible. isVisible runs checkVisibility's checks in
 * order: global display flag, shown state, minimum size, then visible-area percentage. Any nonzero
 * code or thrown error is treated as not visible.
 */
package com.bytedance.sdk.openadsdk.core;

import android.graphics.Rect;
import android.view.View;

import com.bytedance.sdk.openadsdk.display.DisplayFlags;
import com.bytedance.sdk.openadsdk.display.ViewUtils;

public class ViewVisibilityChecker {
    private static boolean isShown(View view){
        return view != null && view.isShown();
    }

    private static boolean isVisibleArea(View view, int type){
        if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null){
            return false;
        }

        final Rect currentViewRect = new Rect();
        boolean visible = view.getGlobalVisibleRect(currentViewRect);
        if (!visible){
            return false;
        }
        // Long products avoid int overflow for large views.
        long visibleArea = (long) currentViewRect.height() * currentViewRect.width();
        long totalArea = (long) view.getHeight() * view.getWidth();
        // With a zero total area the comparison below would pass for any threshold, so such views
        // are rejected here.
        if (totalArea <= 0) {
            return false;
        }
        // type is a percentage. With 100 of 200 pixels visible, type 50 passes because 10000 >=
        // 10000, and type 51 fails because 10000 < 10200.
        return visibleArea * 100 >= type * totalArea;
    }

    public static boolean isVisible(View view, int type, int sizeChange) {
        try {
            return checkVisibility(view, type, sizeChange) == 0;
        }catch (Throwable e){
            return false;
        }
    }

    // Returns 0 when visible, otherwise a code for the first failed check.
    private static int checkVisibility(View view, int type, int sizeChange) throws Throwable {
        if (!DisplayFlags.isEnabled()){
            return 4;
        }
        if (!isShown(view)){
            return 1;
        }
        if (!isSizeEnough(view, sizeChange)){
            return 6;
        }
        if (!isVisibleArea(view, type)){
            return 3;
        }
        return 0;
    }

    private static int minWidth(View view, int sizeChange){
        if (sizeChange == 3) {
            return (int)(ViewUtils.getScreenWidth(view.getContext().getApplicationContext()) * 0.7);
        }
        return 20;
    }

    /**
     * sizeChange 3 requires at least 70% of screen width and half the screen height. Any other
     * value needs only 20 pixels in each direction.
     */
    private static boolean isSizeEnough(View view, int sizeChange) {
        int minWidth = minWidth(view, sizeChange);
        int minHeight = minHeight(view, sizeChange);
        return view.getWidth() >= minWidth && view.getHeight() >= minHeight;
    }

    private static int minHeight(View view, int sizeChange){
        if (sizeChange == 3) {
            return ViewUtils.getScreenHeight(view.getContext().getApplicationContext()) / 2;
        }
        return 20;
    }
}
