/* Stand-in for the ad SDK's request-queue factory (obfuscated as OooOo00): each call gives a new RequestQueue. */
package com.bytedance.sdk.component.adnet.core;

import android.content.Context;

public final class OooOo00 {
    private OooOo00() {
    }

    /** The queue keeps no disk cache, so the context is not needed. */
    public static RequestQueue OooO00o(Context context) {
        return new RequestQueue();
    }
}
