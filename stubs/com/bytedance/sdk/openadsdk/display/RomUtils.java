/* Stand-in for the ad SDK's ROM detection: reads Build fields and system properties to name the vendor ROM. */
package com.bytedance.sdk.openadsdk.display;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class RomUtils {

    private RomUtils() {
    }

    private static String systemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean supportsSystemProperties() {
        try {
            Class.forName("android.os.SystemProperties");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme");
    }

    /** The vendor ROM version property, or Build.DISPLAY. */
    public static String getSystemRomVersion() {
        String emui = systemProperty("ro.build.version.emui");
        return TextUtils.isEmpty(emui) ? Build.DISPLAY : emui;
    }

    public static boolean isEmui(String romVersion) {
        return romVersion != null && romVersion.toLowerCase().contains("emotionui");
    }
}
