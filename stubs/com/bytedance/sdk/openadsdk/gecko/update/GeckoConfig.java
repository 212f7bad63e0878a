/* Stand-in for the ad SDK's resource-update config: the access keys (channel names) to update; the resource directory is not kept, as nothing reads it. */
package com.bytedance.sdk.openadsdk.gecko.update;

import java.io.File;
import java.util.List;

public class GeckoConfig {

    private final List<String> accessKeys;

    public GeckoConfig(List<String> accessKeys, File resourceDir) {
        this.accessKeys = accessKeys;
    }

    public List<String> getAccessKeys() {
        return accessKeys;
    }
}
