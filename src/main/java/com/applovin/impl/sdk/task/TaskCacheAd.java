/*
 * Caches the assets of one video ad when run: images, HTML, generic resources and the video file,
 * in an order set by whether the ad streams and by cacheVideoFirst. It then records cache stats,
 * notifies the listener and marks caching finished. The setters must be called before run() to
 * take effect, and both flags default to false.
 */
package com.applovin.impl.sdk.task;

import android.net.Uri;

import com.applovin.impl.sdk.AdStats;
import com.applovin.impl.sdk.ad.VideoAd;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskCacheAd extends CacheAdTaskBase {
  private final VideoAd ad;
  private boolean cacheVideoFirst;
  private boolean streaming;

  public TaskCacheAd(
      VideoAd ad,
      CoreSdk sdk,
      AppLovinAdLoadListener listener
  ) {
    super("TaskCacheAppLovinAd", ad, sdk, listener);
    this.ad = ad;
  }

  private void cacheHtmlResources() {
    logInfo("Caching HTML resources...");
    // The HTML is built from getVideoEndUrl() with the ad's cache prefixes, and the result
    // replaces the ad's HTML.
    String cachedHtml = cacheHtmlResources(ad.getVideoEndUrl(), ad.getResourceCachePrefixes(), ad);
    ad.setHtml(cachedHtml);
    ad.setHtmlResourcesCached(true);
    logInfo("Finish caching non-video resources for ad #" + ad.getAdIdNumber());
    sdk.getLogger().debug(getTaskName(), "Ad updated with cachedHTML = " + ad.getVideoEndUrl());
  }

  private void cacheVideoResource() {
    if (isAbandoned()) {
      return;
    }
    Uri cachedVideoFileUri = cacheFile(ad.getVideo());
    // A null result leaves the ad's stream URL, video URI and HTML untouched.
    if (cachedVideoFileUri != null) {
      if (ad.isWebVideo()) {
        // Replace the literal video URL, not a regular expression built from it
        String replacedVideoHtml = ad.getVideoEndUrl().replaceFirst(Pattern.quote(ad.getVideo()),
            Matcher.quoteReplacement(cachedVideoFileUri.toString()));
        ad.setHtml(replacedVideoHtml);
        logInfo("Replaced video URL with cached video URI in HTML for web video ad");
      }
      ad.clearStreamUrl();
      ad.setVideoUri(cachedVideoFileUri);
    }
  }

  public void setCacheVideoFirst(boolean cacheVideoFirst) {
    this.cacheVideoFirst = cacheVideoFirst;
  }

  public void setStreaming(boolean streaming) {
    this.streaming = streaming;
  }

  @Override
  public void run() {
    super.run();

    final boolean videoStream = ad.isVideoStream();
    // For example, videoStream false with streaming true takes the streaming branch but its else
    // part: images, then resources, then HTML, and the video file is never cached.
    final boolean isStreaming = videoStream || streaming;
    if (isStreaming) {
      logInfo("Begin caching for streaming ad #" + ad.getAdIdNumber() + "...");
      cacheImages();
      if (videoStream) {
        // cacheResources() runs exactly once on this path: before or after the HTML step, depending on
        // cacheVideoFirst.
        if (cacheVideoFirst) {
          cacheResources();
        }
        cacheHtmlResources();
        if (!cacheVideoFirst) {
          cacheResources();
        }
        cacheVideoResource();
      } else {
        cacheResources();
        cacheHtmlResources();
      }
    } else {
      // Normal flow
      logInfo("Begin processing for non-streaming ad #" + ad.getAdIdNumber() + "...");
      cacheImages();
      cacheHtmlResources();
      cacheVideoResource();
      cacheResources();
    }

    // Measured from the ad's creation time, not from this task's start; an ad created at 1000 and
    // finished at 4500 gives 3500 ms.
    final long elapsedMillis = System.currentTimeMillis() - ad.getCreatedAtMillis();
    AdStats.onAdCached(ad, sdk);
    AdStats.recordCachingTime(elapsedMillis, ad, sdk);
    notifyAdReceived(ad);
    onCachingFinished();
  }
}
