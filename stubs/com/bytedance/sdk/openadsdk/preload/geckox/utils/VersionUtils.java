/* Stand-in for the ad SDK's resource version helper: a version directory's name is its version number. */
package com.bytedance.sdk.openadsdk.preload.geckox.utils;

import java.io.File;

public final class VersionUtils {

    private VersionUtils() {
    }

    /** Returns null when the directory name is not a number. */
    public static Long readVersion(File versionDir) {
        try {
            return Long.parseLong(versionDir.getName());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
