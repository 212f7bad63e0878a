/* Stand-in for the ad SDK's cache setup: creates the SDK cache directory under the app cache dir. */
package com.bytedance.sdk.openadsdk.cache;

import android.content.Context;

import java.io.File;

public final class CacheInitializer {

    private static volatile File cacheDir;

    private CacheInitializer() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "tt_ad");
        dir.mkdirs();
        cacheDir = dir;
    }

    public static File getCacheDir() {
        return cacheDir;
    }
}
