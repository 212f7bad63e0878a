/*
 * Gathers screen density and screen size into static fields and formats them as one report string.
 * getDisplayInfo runs the loaders in turn, then prints whatever the fields hold. That can be
 * values from an earlier call, or 0 if no load has ever succeeded. The result has the form
 * "440[<!>]1080*2340[<!>]", with dpi first, then width*height, each followed by the "[<!>]"
 * marker.
 */
package com.welvarix.sys.ces.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayInfo {
    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;


    public static String getDisplayInfo(Context paramContext) {
        try {
            // Each loader catches its own errors, so a failure in one leaves its fields unchanged
            // rather than stopping the others.
            loadScreenSize(paramContext);
            loadDensity(paramContext);
            loadDpi(paramContext);
        } catch (Throwable localThrowable) {
        }
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(densityDpi).append("[<!>]");
        localStringBuilder.append(screenWidth).append("*").append(screenHeight).append("[<!>]");
        return localStringBuilder.toString();
    }

    @SuppressWarnings("all")
    private static void loadScreenSize(Context paramContext) {
        try {
            WindowManager wm = (WindowManager) paramContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            int sdkVersion = Build.VERSION.SDK_INT;
            // API 17+ reports the full physical size including system bars; APIs 13–16 use getSize
            // and older ones use getWidth/getHeight.
            if (sdkVersion >= 17) {
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            } else if (sdkVersion < 13) {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            } else {
                display.getSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
        } catch (Throwable localThrowable) {
        }
    }

    @SuppressWarnings("all")
    private static void loadDensity(Context paramContext) {
        // Returns early on a null context, so densityDpi keeps its previous value.
        if (paramContext == null) {
            return;
        }
        try {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
            float density = localDisplayMetrics.density;
            densityDpi = localDisplayMetrics.densityDpi;
        } catch (Throwable localThrowable) {
        }
    }

    private static void loadDpi(Context paramContext) {
        try {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
            float xdpi = localDisplayMetrics.xdpi;
            float ydpi = localDisplayMetrics.ydpi;
        } catch (Throwable localThrowable) {
        }
    }
}
