/* Stand-in for the ad SDK's URL encoder: percent-encodes characters outside the URL-safe set, leaving URL syntax intact. */
package com.bytedance.sdk.openadsdk.display;

import java.nio.charset.StandardCharsets;

public final class UrlEncoder {

    private static final String SAFE = "-_.~!*'();:@&=+$,/?#[]%";

    private UrlEncoder() {
    }

    public static String encode(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || SAFE.indexOf(c) >= 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(String.format("%02X", c));
            }
        }
        return sb.toString();
    }
}
