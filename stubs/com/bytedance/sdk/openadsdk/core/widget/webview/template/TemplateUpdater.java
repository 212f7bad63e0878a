/* Stand-in for the ad SDK's template updater: told that the templates need an update; none is fetched, so nothing is kept. */
package com.bytedance.sdk.openadsdk.core.widget.webview.template;

public final class TemplateUpdater {
    private static final TemplateUpdater INSTANCE = new TemplateUpdater();

    private TemplateUpdater() {
    }

    public static TemplateUpdater getInstance() {
        return INSTANCE;
    }

    public void setNeedUpdate(boolean needUpdate) {
    }
}
