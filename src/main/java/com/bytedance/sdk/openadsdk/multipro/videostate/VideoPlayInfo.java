/*
 * Holds a snapshot of video playback state and converts it to and from JSON so it can travel as
 * text. The state covers length, total time played, current position, completion, auto-play and
 * detail-page flags. Setters return the same instance for chaining, and fromJson uses them to
 * rebuild an object from the keys toJson writes.
 */
package com.bytedance.sdk.openadsdk.multipro.videostate;

import org.json.JSONObject;

public class VideoPlayInfo {

    public long duration;

    public long totalPlayDuration;

    public boolean isFromVideoDetailPage;

    public long currentPlayPosition;

    public boolean isCompleted;

    public boolean isFromDetailPage;

    public boolean isAutoPlay;

    public VideoPlayInfo setFromDetailPage(boolean isFromDetailPage) {
        this.isFromDetailPage = isFromDetailPage;
        return this;
    }

    public VideoPlayInfo setDuration(long duration) {
        this.duration = duration;
        return this;
    }


    /**
     * Lets a caller hand over a way to obtain the current playback info on demand rather than a
     * fixed copy.
     */
    public interface Supplier {
        VideoPlayInfo get();
    }


    public VideoPlayInfo setCompleted(boolean completed) {
        isCompleted = completed;
        return this;
    }

    public VideoPlayInfo setTotalPlayDuration(long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
        return this;
    }

    public VideoPlayInfo setCurrentPlayPosition(long currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
        return this;
    }

    public VideoPlayInfo setFromVideoDetailPage(boolean fromVideoDetailPage) {
        isFromVideoDetailPage = fromVideoDetailPage;
        return this;
    }

    public VideoPlayInfo setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    /**
     * Each field is written under a key equal to its name. If a put throws, the exception is
     * swallowed and the fields already written are returned.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("isCompleted", isCompleted);
            result.put("isFromVideoDetailPage", isFromVideoDetailPage);
            result.put("isFromDetailPage", isFromDetailPage);
            result.put("duration", duration);
            result.put("totalPlayDuration", totalPlayDuration);
            result.put("currentPlayPosition", currentPlayPosition);
            result.put("isAutoPlay", isAutoPlay);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Missing keys fall back to false for flags and 0 for longs through optBoolean/optLong. For
     * example, {"duration":5000} gives duration 5000 and every other field zero or false. A null
     * object gives null rather than an empty instance.
     */
    public static VideoPlayInfo fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        VideoPlayInfo result = new VideoPlayInfo();
        result.setCompleted(object.optBoolean("isCompleted"));
        result.setFromVideoDetailPage(object.optBoolean("isFromVideoDetailPage"));
        result.setFromDetailPage(object.optBoolean("isFromDetailPage"));
        result.setDuration(object.optLong("duration"));
        result.setTotalPlayDuration(object.optLong("totalPlayDuration"));
        result.setCurrentPlayPosition(object.optLong("currentPlayPosition"));
        result.setAutoPlay(object.optBoolean("isAutoPlay"));
        return result;
    }
}
