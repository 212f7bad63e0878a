/* Stand-in for the ad SDK's resource-update listener: the check, download, update and channel events of one run. */
package com.bytedance.sdk.openadsdk.gecko.update.listener;

import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;

import java.util.List;
import java.util.Map;

public interface UpdateListener {

    void onCheckUpdateSuccess(Map<String, Map<String, Object>> channelMap, Map<String, List<UpdatePackage>> packages);

    void onCheckUpdateFailed(Map<String, Map<String, Object>> channelMap, Throwable error);

    void onUpdateTaskFailed(String channel, Throwable error);

    void onDownloadSuccess(UpdatePackage updatePackage);

    void onDownloadFailed(UpdatePackage updatePackage, Throwable error);

    void onDownloadRetry(UpdatePackage updatePackage);

    void onUpdateSuccess(UpdatePackage updatePackage);

    void onUpdateFailed(UpdatePackage updatePackage, Throwable error);

    void onChannelUpdated(String channel, Long version);
}
