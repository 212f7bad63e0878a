/* Stand-in for IronSource's PayloadEncoder: the payload as UTF-8 bytes. */
package com.ironsource.environment;

import java.nio.charset.StandardCharsets;

public class PayloadEncoder {
    public static byte[] encode(String payload) {
        return payload.getBytes(StandardCharsets.UTF_8);
    }
}
