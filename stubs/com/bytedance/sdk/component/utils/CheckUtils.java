/* Stand-in for the ad SDK's argument checks: throws IllegalArgumentException when a check fails. */
package com.bytedance.sdk.component.utils;

import android.text.TextUtils;

public final class CheckUtils {

    private CheckUtils() {
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }
}
