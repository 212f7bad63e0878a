/* Stand-in for the ad SDK's raw network answer (Volley-like): status, body bytes and headers. */
package com.bytedance.sdk.component.adnet.core;

import java.util.Map;

public class NetworkResponse {
    public final int statusCode;
    /** The body; empty when the request streamed it elsewhere. */
    public final byte[] data;
    /** Header names are matched case-insensitively; repeated headers are joined with ", ". */
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
