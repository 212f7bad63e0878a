/* Stand-in for the ad SDK's raw network answer (obfuscated as OooOOO): status, body bytes and headers. */
package com.bytedance.sdk.component.adnet.core;

import java.util.Map;

public class OooOOO {
    public final int statusCode;
    /** The body; empty when the request streamed it elsewhere. */
    public final byte[] OooO0O0;
    /** Header names are matched case-insensitively; repeated headers are joined with ", ". */
    public final Map<String, String> headers;

    public OooOOO(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.OooO0O0 = data;
        this.headers = headers;
    }
}
