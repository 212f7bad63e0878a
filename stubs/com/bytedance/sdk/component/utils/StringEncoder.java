/* Stand-in for the ad SDK's string encoder: Base64 (no wrap) of the UTF-8 bytes. */
package com.bytedance.sdk.component.utils;

public final class StringEncoder {

    private StringEncoder() {
    }

    public static String encode(String value) {
        return EncodeUtils.encode(value);
    }
}
