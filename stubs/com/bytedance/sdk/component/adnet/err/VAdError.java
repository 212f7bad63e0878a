/* Stand-in for the ad SDK's network library error: the cause or the unusable answer, with an error code. */
package com.bytedance.sdk.component.adnet.err;

import com.bytedance.sdk.component.adnet.core.NetworkResponse;

public class VAdError extends Exception {
    /** An HTTP status, or a local code (600: no HTTP answer; 612: out of memory while decoding). */
    public final int errorCode;
    /** The answer that could not be used; null when there was none. */
    public final NetworkResponse networkResponse;

    public VAdError(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
        this.networkResponse = null;
    }

    /** An answer that failed or could not be turned into a result; the code is its HTTP status. */
    public VAdError(NetworkResponse response) {
        super("unusable answer, HTTP " + response.statusCode);
        this.errorCode = response.statusCode;
        this.networkResponse = response;
    }
}
