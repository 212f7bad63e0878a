/*
 * Immutable set of playback figures: play, retry, stall and error counts, buffer and cache sizes,
 * start and end times, progress, duration and a cache key. Values are collected in the Builder,
 * whose setters return the builder for chaining. build copies them into public final fields, so
 * the result cannot change afterwards.
 */
package com.bytedance.sdk.openadsdk.core;

public class PlayConfig {
    /**
     * Public final fields are read directly; there are no getters.
     */
    public final String cacheKey;
    public final int bufferSize;
    public final long endTime;
    public final int errorCount;
    public final int duration;
    public final int cacheSize;
    public final int playCount;
    public final int progress;
    public final int stallCount;
    public final int retryCount;
    public final long startTime;

    /**
     * Private, so instances come only from Builder.build; every value is copied once, here.
     */
    private PlayConfig(Builder builder) {
        this.playCount = builder.playCount;
        this.retryCount = builder.retryCount;
        this.bufferSize = builder.bufferSize;
        this.cacheSize = builder.cacheSize;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.stallCount = builder.stallCount;
        this.errorCount = builder.errorCount;
        this.progress = builder.progress;
        this.duration = builder.duration;
        this.cacheKey = builder.cacheKey;
    }

    /**
     * Unset numbers stay 0 and the cache key stays null in the built config.
     */
    public static class Builder {
        private String cacheKey;
        private int bufferSize;
        private long endTime;
        private int duration;
        private int errorCount;
        private int cacheSize;
        private int playCount;
        private int progress;
        private int stallCount;
        private int retryCount;
        private long startTime;

        public Builder setCacheSize(int i) {
            this.cacheSize = i;
            return this;
        }

        public Builder setEndTime(long j) {
            this.endTime = j;
            return this;
        }

        public Builder setCacheKey(String str) {
            this.cacheKey = str;
            return this;
        }

        /**
         * Each call returns a new PlayConfig with the builder's current values, so one builder can
         * produce several configs.
         */
        public PlayConfig build() {
            return new PlayConfig(this);
        }

        public Builder setBufferSize(int i) {
            this.bufferSize = i;
            return this;
        }

        public Builder setStartTime(long j) {
            this.startTime = j;
            return this;
        }

        public Builder setRetryCount(int i) {
            this.retryCount = i;
            return this;
        }

        public Builder setPlayCount(int i) {
            this.playCount = i;
            return this;
        }

        public Builder setStallCount(int i) {
            this.stallCount = i;
            return this;
        }

        public Builder setErrorCount(int i) {
            this.errorCount = i;
            return this;
        }

        public Builder setProgress(int i) {
            this.progress = i;
            return this;
        }

        public Builder setDuration(int i) {
            this.duration = i;
            return this;
        }
    }
}
