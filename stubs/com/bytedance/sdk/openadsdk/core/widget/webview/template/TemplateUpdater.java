/* Stand-in for the ad SDK's template updater: remembers that the templates need an update (none is fetched). */
package com.bytedance.sdk.openadsdk.core.widget.webview.template;

public final class TemplateUpdater {
    private static final TemplateUpdater INSTANCE = new TemplateUpdater();

    private volatile boolean needUpdate;

    private TemplateUpdater() {
    }

    public static TemplateUpdater getInstance() {
        return INSTANCE;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }
}
