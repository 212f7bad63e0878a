/*
 * Android API-level checks plus a few system queries: screen size, permission checks, and relaxing
 * the calling thread's StrictMode policy.
 */
package com.applovin.impl.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.StrictMode;
import android.view.Display;
import android.view.WindowManager;

public class SystemUtils {
    public static boolean isAtLeastAndroid9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
    public static Point getScreenSize(Context context){
        Point result = new Point();
        // 480 by 320 is returned unchanged when the window service is unavailable.
        result.x = 480;
        result.y = 320;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            // From API 17, getRealSize gives the full display including system decoration areas;
            // older releases use getSize, which leaves them out.
            if (isJellyBeanMr1OrHigher()) {
                display.getRealSize(result);
            } else {
                display.getSize(result);
            }
        }
        return result;
    }
    public static void permitStrictMode(){
        try {
            // Replaces the calling thread's policy with one that permits everything; any Throwable
            // is swallowed, so callers never see a failure.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        } catch (Throwable th) {
        }
    }
    public static boolean hasPermission(String permission, Context context){
        // Checks the permission against this app's own package name.
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean isJellyBeanMr1OrHigher(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
    public static boolean isLollipopOrHigher(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isKitKatOrHigher(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isMarshmallowOrHigher(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNougatOrHigher(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAndroid10OrHigher(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
