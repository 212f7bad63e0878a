/*
 * Shares one instance, created lazily with double-checked locking on a volatile field; its three
 * methods do nothing.
 */
package com.bytedance.sdk.openadsdk.track;

import java.util.List;

class EmptyTrackSender implements TrackSender {
    /**
     * Volatile so that a thread passing the first null check sees a fully built instance.
     */
    private static volatile EmptyTrackSender instance;
    private EmptyTrackSender() {

    }

    public static EmptyTrackSender getInstance() {
        if (instance == null) {
            synchronized (EmptyTrackSender.class) {
                if (instance == null) {
                    instance = new EmptyTrackSender();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendUrls(List<String> trackUrls) {

    }

    @Override
    public void sendStored() {

    }

    @Override
    public void shutdown() {

    }
}
