/* Stand-in for the ad SDK's request-queue factory (Volley-like): every call gives the one shared RequestQueue. */
package com.bytedance.sdk.component.adnet.core;

import android.content.Context;

public final class Volley {
    private static RequestQueue queue;

    private Volley() {
    }

    /** Created on the first call; the queue keeps no disk cache, so the context is not needed. */
    public static synchronized RequestQueue newRequestQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueue();
        }
        return queue;
    }
}
