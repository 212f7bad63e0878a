/* Stand-in for the ad SDK's optional-module loader: records that loading started (no modules ship with the app). */
package com.bytedance.sdk.openadsdk.core.module.loader;

public class ModuleLoader {

    private static final ModuleLoader INSTANCE = new ModuleLoader();

    private volatile boolean started;

    public static ModuleLoader getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
