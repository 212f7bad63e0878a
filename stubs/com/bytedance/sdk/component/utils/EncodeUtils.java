/* Stand-in for the ad SDK's string encoder: Base64 (no wrap) of the UTF-8 bytes. */
package com.bytedance.sdk.component.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
