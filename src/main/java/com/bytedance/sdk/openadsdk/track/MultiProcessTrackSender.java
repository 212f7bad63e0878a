/*
 * Forwards URL sending and the resending of stored URLs to TrackUrlBridge instead of sending in
 * this process; shutdown has nothing to release.
 */
package com.bytedance.sdk.openadsdk.track;

import com.bytedance.sdk.openadsdk.multipro.bridge.TrackUrlBridge;

import java.util.List;

public class MultiProcessTrackSender implements TrackSender {

    @Override
    public void sendUrls(List<String> trackUrls) {
        TrackUrlBridge.sendTrackUrls(trackUrls);
    }

    @Override
    public void sendStored() {
        TrackUrlBridge.sendStoredTrackUrls();
    }

    // 以下方法不需要执行
    @Override
    public void shutdown() {
        // no ops
    }
}
