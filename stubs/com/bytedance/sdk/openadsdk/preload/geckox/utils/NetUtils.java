/* Stand-in for the ad SDK's network-type helper used by update statistics: the device's current network type. */
package com.bytedance.sdk.openadsdk.preload.geckox.utils;

import android.content.Context;

import com.bytedance.sdk.component.utils.NetworkUtils;

public final class NetUtils {

    private NetUtils() {
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
