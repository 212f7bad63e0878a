/* Stand-in for the ad SDK's resource download callback: told of success with the file, or of failure. */
package com.bytedance.sdk.openadsdk.resource.cache.download.callback;

import java.io.File;

public interface DownloadCallback {

    void onSuccess(File file);

    void onFailure(Throwable error);
}
