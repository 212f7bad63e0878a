/*
 * Persistence for TrackItems keyed by item id, which DbTrackSender uses to keep failed or
 * interrupted sends.
 */
package com.bytedance.sdk.openadsdk.track;

import java.util.List;

public interface TrackStore {

    void insert(TrackItem item);

    void update(TrackItem item);

    void delete(TrackItem item);
    
    List<TrackItem> queryAll();
}
