/* Stand-in for the ad SDK's request-queue factory (obfuscated as OooOo00): every call gives the one shared RequestQueue. */
package com.bytedance.sdk.component.adnet.core;

import android.content.Context;

public final class OooOo00 {
    private static RequestQueue queue;

    private OooOo00() {
    }

    /** Created on the first call; the queue keeps no disk cache, so the context is not needed. */
    public static synchronized RequestQueue OooO00o(Context context) {
        if (queue == null) {
            queue = new RequestQueue();
        }
        return queue;
    }
}
