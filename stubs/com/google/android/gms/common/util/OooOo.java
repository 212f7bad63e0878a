/* Stand-in for Play services' PlatformVersion (obfuscated as OooOo): the API-level check the code calls. */
package com.google.android.gms.common.util;

import android.os.Build;

public final class OooOo {
    private OooOo() {
    }

    /** isAtLeastO: PackageManager.isInstantApp needs API 26. */
    public static boolean OooOO0O() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
