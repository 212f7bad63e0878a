/* Stand-in for the ad SDK's video helpers: time text, progress percent and full-screen system UI. */
package com.bytedance.sdk.openadsdk.core.media.utils;

import android.view.View;

import java.util.Locale;

public final class VideoUtils {
    private VideoUtils() {
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(long millis) {
        long total = Math.max(0, millis / 1000);
        long h = total / 3600, m = (total % 3600) / 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Percent (0-100) of position in duration; 0 for a non-positive duration. */
    public static int calculateProgress(long position, long duration) {
        if (duration <= 0) return 0;
        return (int) Math.max(0, Math.min(100, position * 100 / duration));
    }

    /** Hides the system bars for full screen, shows them again otherwise. */
    public static void updateScreenMode(View view, boolean normal) {
        if (view == null) return;
        view.setSystemUiVisibility(normal ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
