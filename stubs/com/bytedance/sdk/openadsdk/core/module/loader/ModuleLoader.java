/* Stand-in for the ad SDK's optional-module loader: no modules ship with the app, so starting it does nothing. */
package com.bytedance.sdk.openadsdk.core.module.loader;

public class ModuleLoader {

    private static final ModuleLoader INSTANCE = new ModuleLoader();

    public static ModuleLoader getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
