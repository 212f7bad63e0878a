/* Stand-in for the SDK's fullscreen presenter base: holds the ad, activity, ad view and close button, and reports display and playback to the listeners. */
package com.applovin.impl.adview.activity.fullscreen;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.SkipButton;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.SessionLogger;
import com.applovin.impl.sdk.ad.BaseDirectAd;
import com.applovin.impl.sdk.ad.VideoAd;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public abstract class BaseFullscreenPresenter {

    protected final BaseDirectAd ad;
    protected final AppLovinFullscreenActivity activity;
    protected final CoreSdk sdk;
    protected final SessionLogger logger;
    protected final AppLovinAdClickListener clickListener;
    protected final AppLovinAdDisplayListener displayListener;
    protected final AppLovinAdVideoPlaybackListener videoPlaybackListener;
    protected final AppLovinAdView adView;
    protected final SkipButton closeButton;
    protected final PresenterAlertManager alertManager;
    protected final VideoAdTracker tracker;
    protected long closeButtonShownAt;

    private boolean dismissed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseFullscreenPresenter(BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        this.ad = ad;
        this.activity = activity;
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.clickListener = clickListener;
        this.displayListener = displayListener;
        this.videoPlaybackListener = videoPlaybackListener;
        this.adView = new AppLovinAdView(activity);
        this.closeButton = new SkipButton(ad.getSkipStyle(), activity);
        closeButton.setVisibility(View.GONE);
        this.alertManager = new PresenterAlertManager(activity, this);
        this.tracker = new VideoAdTracker(logger);
    }

    /** Lays out and starts showing the ad. */
    public abstract void startPresenting();

    /** Reports how far the ad got, before it is dismissed. */
    protected abstract void updateAdState();

    public abstract void onContinueFromPrompt();

    public abstract void onSkipFromPrompt();

    /** Tells the display listener the presentation has started; the mute state is not kept. */
    protected void beginPresentation(boolean muted) {
        if (displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }

    /** Finishes the activity once and tells the display listener the ad is hidden. */
    public void dismiss() {
        if (dismissed) return;
        dismissed = true;
        if (displayListener != null) {
            displayListener.adHidden(ad);
        }
        activity.finish();
    }

    /** Passes the viewed percentage and whether the ad was fully watched to the playback listener. */
    protected void updateProgress(int percentViewed, boolean cacheEnabled, boolean fullyWatched, long skipTimeMillis) {
        if (videoPlaybackListener != null) {
            videoPlaybackListener.videoPlaybackEnded(ad, percentViewed, fullyWatched);
        }
    }

    /** The delay after which the ad may be skipped or counts as engaged; the base does not keep it. */
    protected void scheduleSkipButton(long delayMillis) {
    }

    /** Shows the view after the delay, then runs the callback. */
    protected void showAfterDelay(final View view, long delayMillis, final Runnable afterShown) {
        if (view == null) return;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                if (afterShown != null) afterShown.run();
            }
        }, delayMillis);
    }

    /** Runs the JavaScript in the ad view after the delay; the ad view here has no web content. */
    protected void executeJavascript(String javascript, long delayMillis) {
        logger.debug("InterActivityV2", "Javascript not run, no web view: " + javascript);
    }

    protected void executeJavascript(String javascript) {
        executeJavascript(javascript, 0L);
    }

    /** The base has no player to apply the mute state to. */
    protected void syncMuteState(boolean muted, long delayMillis) {
    }

    /** Called before a prompt is shown over the ad. */
    protected void showPrompt() {
        logger.debug("InterActivityV2", "Showing prompt");
    }

    /** Whether the video streams rather than plays from the cache; the base does not keep it. */
    protected void setStreamingEnabled(boolean streaming) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        logger.debug("InterActivityV2", "Window focus changed: " + hasFocus);
    }

    /** Tells the display listener once that the ad is hidden, then finishes the activity. */
    public void cleanup() {
        dismiss();
    }

    /** Called when the presenter is torn down; the base holds no video components. */
    public void destroyVideoComponents() {
        logger.debug("InterActivityV2", "Destroying presenter");
    }

    /** Posts the runnable on the main thread after the delay. */
    protected void runDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Whether skipping early asks first: only for rewarded (incentivized) ads. */
    protected boolean isSkipEligible() {
        return ad.getType() == AppLovinAdType.INCENTIVIZED;
    }

    protected boolean isVideoAd() {
        return ad instanceof VideoAd;
    }

    /** Whether playback starts muted: the stored mute state 1 means muted. */
    protected boolean isMutedByDefault() {
        Integer muteState = sdk.getStoredSettingValue(SettingKeys.MUTE_STATE);
        return muteState != null && muteState == 1;
    }

    /** Flag set before the ad view renders; the base does not keep it. */
    protected void OooOO0o(boolean flag) {
    }
}
