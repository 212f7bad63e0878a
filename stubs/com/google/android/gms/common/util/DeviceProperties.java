/* Stand-in for Play services' DeviceProperties: the watch checks the code calls. */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceProperties {
    private DeviceProperties() {
    }

    /** isWearable */
    public static boolean OooO0OO(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    /** isWearableWithoutPlayStore: a watch on API 24+ that has no Play Store app. */
    public static boolean OooO0o0(Context context) {
        if (!OooO0OO(context) || Build.VERSION.SDK_INT < 24) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
