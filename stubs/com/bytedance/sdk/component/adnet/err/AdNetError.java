/* Stand-in for the ad SDK's network library transport error: a VAdError raised by the transport layer. */
package com.bytedance.sdk.component.adnet.err;

public class AdNetError extends VAdError {

    public AdNetError(Throwable cause, int errorCode) {
        super(cause, errorCode);
    }
}
