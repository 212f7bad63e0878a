/* Stand-in for Audience Network's NativeAdBase: the load config and its builder; a load serves a blank ad on the main looper. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Serves a blank ad without any network request, unlike Audience Network, so a load never calls
 * onError; loadAd casts the config to this stub's private type, so it must come from
 * buildLoadAdConfig. The listener runs after a post to the main looper, and onMediaDownloaded
 * fires only with flag ALL.
 */
public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    public interface NativeLoadAdConfig {
    }

    public interface NativeAdLoadConfigBuilder {

        NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener);

        NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag);

        NativeLoadAdConfig build();
    }

    private static final class LoadConfig implements NativeLoadAdConfig {
        final NativeAdListener listener;
        final MediaCacheFlag mediaCacheFlag;

        LoadConfig(NativeAdListener listener, MediaCacheFlag mediaCacheFlag) {
            this.listener = listener;
            this.mediaCacheFlag = mediaCacheFlag;
        }
    }

    private static final class LoadConfigBuilder implements NativeAdLoadConfigBuilder {
        private NativeAdListener listener;
        private MediaCacheFlag mediaCacheFlag = MediaCacheFlag.NONE;

        @Override
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            this.mediaCacheFlag = flag;
            return this;
        }

        @Override
        public NativeLoadAdConfig build() {
            return new LoadConfig(listener, mediaCacheFlag);
        }
    }

    final Context context;
    final String placementId;

    NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Serves a blank ad: on the main looper, onMediaDownloaded (when media is cached) then onAdLoaded. */
    public void loadAd(NativeLoadAdConfig config) {
        final LoadConfig loadConfig = (LoadConfig) config;
        Log.d("NativeAd", "loadAd placement=" + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdListener listener = loadConfig.listener;
            if (listener == null) {
                return;
            }
            if (loadConfig.mediaCacheFlag == MediaCacheFlag.ALL) {
                listener.onMediaDownloaded(this);
            }
            listener.onAdLoaded(this);
        });
    }
}
