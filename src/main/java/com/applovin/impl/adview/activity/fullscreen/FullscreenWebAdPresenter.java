package com.applovin.impl.adview.activity.fullscreen;

import android.os.SystemClock;
import android.view.View;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.activity.AdViewPlacement;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.VideoAd;
import com.applovin.impl.sdk.utils.ScheduledTimer;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenWebAdPresenter extends BaseFullscreenPresenter {

    /**
     * Built from ad, activity and sdk, so it relies on the superclass fields being set
     * before this initializer runs.
     */
    private final AdViewPlacement OooOoOO = new AdViewPlacement(ad, activity, sdk);

    // Timer that marks the ad as fully watched when it fires
    private ScheduledTimer OooOoo0;

    // Delay in milliseconds after which the ad counts as fully watched
    private long OooOoo;
    private AtomicBoolean OooOooO = new AtomicBoolean();

    public FullscreenWebAdPresenter(com.applovin.impl.sdk.ad.BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, sdk, adClickListener, displayListener, videoPlaybackListener);
    }

    // Computes the fully watched delay in milliseconds; 0 for ads without a video
    private long Oooo00O() {
        if (ad instanceof VideoAd) {
            final VideoAd vad = (VideoAd) ad;

            float videoWatchDelaySeconds = vad.getMraidCloseDelay();
            // Written as !(x > 0) so a NaN delay falls back to getCloseDelayGraphic(), as a zero or negative
            // one does.
            if (!(videoWatchDelaySeconds > 0f)) {
                videoWatchDelaySeconds = (float) ad.getCloseDelayGraphic();
            }

            final long videoWatchDelayMillis = Utils.secondsToMillisLong(videoWatchDelaySeconds);
            // getGraphicCompletionPercent() is a percent, so a 30 s delay at 80 gives 30000 * 0.8 = 24000 ms.
            final double videoDurationPercent = ad.getGraphicCompletionPercent() / 100.0;
            return (long) (videoWatchDelayMillis * videoDurationPercent);
        } else {
            return 0L;
        }
    }

    @Override
    public void startPresenting() {
        OooOoOO.showAdView(closeButton, adView);
        OooOO0o(false);
        adView.renderAd(ad);
        executeJavascript("javascript:al_onPoststitialShow();", ad.getPoststitialShownForwardDelayMillis());

        //
        // If video, schedule the fully watched timer.
        //
        if (isVideoAd()) {
            OooOoo = Oooo00O();

            // A zero delay schedules nothing, so OooOooO stays false and a video ad never counts
            // as fully watched.
            if (OooOoo > 0) {
                logger.info("InterActivityV2", "Scheduling timer for ad fully watched in " + OooOoo + "ms...");

                OooOoo0 = ScheduledTimer.create(OooOoo, sdk, new Runnable() {
                    @Override
                    public void run() {
                        logger.info("InterActivityV2", "Marking ad as fully watched");
                        OooOooO.set(true);
                    }
                });
            }
        }

        if (closeButton != null) {
            // A negative getCloseDelayGraphic() shows closeButton at once; zero or more delays it through showAfterDelay
            // and records the time it appears in closeButtonShownAt.
            if (ad.getCloseDelayGraphic() >= 0) {
                showAfterDelay(closeButton, ad.getCloseDelayGraphic(), new Runnable() {
                    @Override
                    public void run() {
                        closeButtonShownAt = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        Oooo0();
        super.beginPresentation(isMutedByDefault());
    }

    @Override
    public void onContinueFromPrompt() {

    }

    @Override
    public void onSkipFromPrompt() {

    }

    @Override
    public void dismiss() {
        // Engagement is reported before the timer is cleared, because updateAdState reads the remaining
        // time from OooOoo0.
        updateAdState();

        //
        // Make sure we stop any ongoing timers
        //
        if (OooOoo0 != null) {
            OooOoo0.cancel();
            OooOoo0 = null;
        }

        super.dismiss();
    }

    @Override
    protected void updateAdState() {
        boolean isFullyWatched = Oooo00o();
        int percentViewed = 100;

        if (isVideoAd()) {
            if (!isFullyWatched && null != OooOoo0) {
                // OooOoo0 is only set when OooOoo > 0, so this never divides by zero; a 24000 ms
                // delay with getRemainingMillis() at 6000 gives 75%.
                percentViewed = (int) Math.min(100.0, (double) (OooOoo - OooOoo0.getRemainingMillis()) / OooOoo * 100.0);
            }

            logger.info("InterActivityV2", "Ad engaged at " + percentViewed + "%");
        }

        super.updateProgress(percentViewed, false, isFullyWatched, -2);
    }

    // Schedules the engagement timer from the ad's reward duration or reward percent
    protected void Oooo0() {
        long delayMillis = 0;
        // A non-negative getReportRewardDurationMillis() is used as is; otherwise getReportRewardPercent() scales the close delay, so
        // 20 s at 50 gives 10000 ms. With both negative no timer starts.
        if (ad.getReportRewardDurationMillis() >= 0 || ad.getReportRewardPercent() >= 0) {
            if (ad.getReportRewardDurationMillis() >= 0) {
                delayMillis = ad.getReportRewardDurationMillis();
            } else {
                if (ad.isReportRewardPercentIncludeCloseDelay()) {
                    int closeDelaySeconds = (int) ((VideoAd) ad).getMraidCloseDelay();
                    if (closeDelaySeconds > 0) {
                        delayMillis += TimeUnit.SECONDS.toMillis(closeDelaySeconds);
                    } else {
                        closeDelaySeconds = (int) ad.getCloseDelayGraphic();
                        if (closeDelaySeconds > 0) {
                            delayMillis += TimeUnit.SECONDS.toMillis(closeDelaySeconds);
                        }
                    }
                }
                // The compound assignment truncates back to long; if isReportRewardPercentIncludeCloseDelay() is false this stays
                // 0 and scheduleSkipButton gets 0.
                delayMillis *= (ad.getReportRewardPercent() / 100.0);
            }
            scheduleSkipButton(delayMillis);
        }
    }

    // Whether the ad counts as fully watched; always true for ads without a video
    protected boolean Oooo00o() {
        return isVideoAd() ? OooOooO.get() : true;
    }
}
