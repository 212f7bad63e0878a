/* Stand-in for the ad SDK's signature fallback: the app's signing-certificate SHA-1 ("AA:BB:..."). */
package com.bytedance.sdk.component.utils;

import android.content.Context;

public final class SgUtils {

    private SgUtils() {
    }

    public static String getSg(Context context) {
        return AppSignatureUtils.getSha1(context);
    }
}
