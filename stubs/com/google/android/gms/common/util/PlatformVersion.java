/* Stand-in for Play services' PlatformVersion: the API-level checks the code calls. */
package com.google.android.gms.common.util;

import android.os.Build;

public final class PlatformVersion {
    private PlatformVersion() {
    }

    /** isAtLeastIceCreamSandwichMR1: TransactionTooLargeException exists from API 15. */
    public static boolean OooO0O0() {
        return Build.VERSION.SDK_INT >= 15;
    }

    /** isAtLeastKitKatWatch: API 20. */
    public static boolean OooO0oO() {
        return Build.VERSION.SDK_INT >= 20;
    }

    /** isAtLeastO: PackageManager.isInstantApp needs API 26. */
    public static boolean OooOO0O() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
