/* Stand-in for the ad SDK's cache directories: the feed and reward/full-screen video dirs under the app's cache dir. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

import java.io.File;

public final class CacheDirConstants {
    private CacheDirConstants() {
    }

    public static File getFeedCacheDir() {
        return dir("tt_feed_video");
    }

    public static File getRewardFullCacheDir() {
        return dir("tt_reward_full_video");
    }

    private static File dir(String name) {
        Context context = SdkServiceLocator.getAppContext();
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
