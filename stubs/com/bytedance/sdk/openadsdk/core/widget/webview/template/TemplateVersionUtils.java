/* Stand-in for the ad SDK's template version check: tells whether a template version differs from the last one seen. */
package com.bytedance.sdk.openadsdk.core.widget.webview.template;

public final class TemplateVersionUtils {
    private static String lastVersion;

    private TemplateVersionUtils() {
    }

    public static synchronized boolean isVersionChanged(String version) {
        if (version == null || version.equals(lastVersion)) {
            return false;
        }
        boolean changed = lastVersion != null;
        lastVersion = version;
        return changed;
    }
}
