/*
 * Common contract for sending tracking URLs now, resending stored ones, and releasing resources.
 */
package com.bytedance.sdk.openadsdk.track;

import java.util.List;

public interface TrackSender {
    void sendUrls(List<String> urls);
    void sendStored();
    void shutdown();
}
