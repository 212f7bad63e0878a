/* Stand-in for the AdColony SDK's web view module: loads the file named by its message, tracks its ids. */
package com.adcolony.sdk;

import android.content.Context;
import android.webkit.WebView;

class AdWebView extends WebView {
    static boolean testMode;

    private final int moduleId;
    private final boolean displayModule;
    private boolean destroyed;

    /** A module web view (the controller is module 1). */
    AdWebView(Context context, int moduleId, boolean displayModule) {
        super(context);
        this.moduleId = moduleId;
        this.displayModule = displayModule;
        setId(moduleId);
    }

    /** A web view inside an ad container, registered as a new module. */
    AdWebView(Context context, Message2 message, int id, AppConfig appConfig, AdContainer container) {
        this(context, AdColonyManager.getController().getMessageRegistry().generateId(), false);
        setId(id);
        container.addView(this);
    }

    void init(boolean fromFile, Message2 message) {
        load(fromFile, message);
    }

    /** Loads the file given as "filepath" in the message. */
    void load(boolean fromFile, Message2 message) {
        String path = JsonUtils2.getStringValue(message.getData(), "filepath");
        if (!path.isEmpty()) {
            loadUrl("file://" + path);
        }
    }

    void attachToContainer(Message2 message, int id, AdContainer container) {
        if (getParent() == null) {
            container.addView(this);
        }
    }

    boolean isDisplayModule() {
        return displayModule;
    }

    boolean isDestroyable() {
        return !destroyed;
    }

    void markDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    int getModuleId() {
        return moduleId;
    }

    /** This stand-in loads no MRAID module. */
    int getMraidModuleId() {
        return 0;
    }

    int getCurrentWidth() {
        return getWidth();
    }

    int getCurrentHeight() {
        return getHeight();
    }

    /** The stand-in runs no controller script, so there is no one to tell. */
    void notifySessionStart() {
    }
}
