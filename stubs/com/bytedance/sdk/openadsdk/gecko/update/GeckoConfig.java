/* Stand-in for the ad SDK's resource-update config: the access keys (channel names) to update and the resource directory. */
package com.bytedance.sdk.openadsdk.gecko.update;

import java.io.File;
import java.util.List;

public class GeckoConfig {

    private final List<String> accessKeys;
    private final File resourceDir;

    public GeckoConfig(List<String> accessKeys, File resourceDir) {
        this.accessKeys = accessKeys;
        this.resourceDir = resourceDir;
    }

    public List<String> getAccessKeys() {
        return accessKeys;
    }

    public File getResourceDir() {
        return resourceDir;
    }
}
