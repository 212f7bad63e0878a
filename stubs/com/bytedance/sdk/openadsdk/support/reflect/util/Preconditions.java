/* Stand-in for the ad SDK's argument checks: hands the call to Gson's own precondition check. */
package com.bytedance.sdk.openadsdk.support.reflect.util;

import com.google.gson.internal.$Gson$Preconditions;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        return $Gson$Preconditions.checkNotNull(value);
    }
}
