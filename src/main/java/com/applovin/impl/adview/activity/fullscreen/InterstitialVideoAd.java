/*
 * Presents a full-screen video ad rendered in a web view, with optional skip and mute buttons and
 * a loading spinner, and reacts to playback callbacks from the web video. The constructor builds
 * each control only when the ad or stored settings call for it and leaves the field null
 * otherwise, so every later use checks for null. startPresenting lays the controls out, registers
 * this object as the web video listener, renders the ad and schedules a fallback start of the skip
 * timer. onVideoStarted also starts that timer, and an AtomicBoolean lets only the first call run.
 * A skip either dismisses or shows the postitial, which runs once, hides the video controls and
 * reveals the close button, while updateAdState hands playback percent and skip time to the base
 * class before dismissal.
 */
package com.applovin.impl.adview.activity.fullscreen;

import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.LoadingSpinner;
import com.applovin.impl.adview.SkipButton;
import com.applovin.impl.adview.activity.ImageAdLayout;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.VideoAd;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.task.RunnableTask;
import com.applovin.impl.sdk.task.TaskQueue;
import com.applovin.impl.sdk.utils.SystemUtils;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialVideoAd extends BaseFullscreenPresenter implements com.applovin.impl.adview.WebVideoListener {
    /*
     * VARIABLES & INITIALIZATION
     */
    private final boolean loaderEnabled;
    /**
     * Starts from isMutedByDefault and is flipped by toggleMute; its value is also sent to the web
     * video through al_setVideoMuted.
     */
    private boolean muted;

    private final SkipButton skipButton;
    private final ImageView muteButton;
    private final LoadingSpinner progressIndicator;

    /**
     * Guard that lets showPostitial do its work only on the first call.
     */
    private AtomicBoolean postitialShown;
    /**
     * Guard that lets startSkipTimer run once, although both the scheduled fallback task and
     * onVideoStarted call it.
     */
    private AtomicBoolean skipTimerStarted;
    /**
     * -2 until the skip timer's show runnable runs, -1 after it runs, and after skipVideo the
     * elapsed realtime minus startTimeMillis; reported through updateProgress.
     */
    private long skipElapsedMillis;
    private long startTimeMillis;

    /**
     * Last value from onVideoProgress, compared against the ad's completion percent and truncated
     * to int when reported.
     */
    private double percentPlayed;
    /**
     * Treated as seconds by updateSkipDelay, which converts it with TimeUnit.SECONDS.
     */
    private double videoDuration;


    /**
     * Field initializers run after the super constructor call returns, so this reads the inherited
     * ad, activity and sdk as the superclass left them.
     */
    private final ImageAdLayout viewRenderer = new ImageAdLayout(ad, activity, sdk);

    public InterstitialVideoAd(final com.applovin.impl.sdk.ad.BaseDirectAd baseDirectAd, final AppLovinFullscreenActivity activity, final CoreSdk sdk, final AppLovinAdClickListener clickListener, final AppLovinAdDisplayListener displayListener, final AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(baseDirectAd, activity, sdk, clickListener, displayListener, videoPlaybackListener);

        // True for streamed video; gates creation of the spinner and is reported in updateAdState.
        loaderEnabled = ad.isVideoStream();

        postitialShown = new AtomicBoolean();
        skipTimerStarted = new AtomicBoolean();
        muted = isMutedByDefault();
        skipElapsedMillis = -2L;
        startTimeMillis = 0L;

        final ButtonClickListener videoButtonClickListener = new ButtonClickListener();

        // Create the skip button if necessary
        if (baseDirectAd.getCloseDelay() >= 0) {
            // A negative close delay means no skip button, so skipButton stays null and no skip
            // timer is scheduled; the button starts GONE and showAfterDelay reveals it.
            skipButton = new SkipButton(baseDirectAd.getSkipStyle(),
                    activity);
            skipButton.setVisibility(View.GONE);
            skipButton.setOnClickListener(videoButtonClickListener);
        } else {
            skipButton = null;
        }

        // Create the mute button if necessary
        if (isSkipEnabled(muted, sdk)) {
            // Created only when isSkipEnabled returns true, which here decides whether the mute
            // button exists at all.
            muteButton = new ImageView(activity);
            muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            muteButton.setClickable(true);
            muteButton.setOnClickListener(videoButtonClickListener);
            // Must run after muteButton is assigned, since updateMuteIcon dereferences the field.
            updateMuteIcon(muted);
        } else {
            muteButton = null;
        }

        if (loaderEnabled) {
            progressIndicator = new LoadingSpinner(
                    activity,
                    sdk.getStoredSettingValue(SettingKeys.LOADING_SPINNER_SIZE).intValue(),
                    android.R.attr.progressBarStyleLarge
            );
            progressIndicator.setColor(Color.parseColor("#75FFFFFF"));
            progressIndicator.setBackgroundColor(Color.parseColor("#00000000"));
            // Starts hidden; startPresenting and onShowSpinner show it, while onVideoStarted,
            // onHideSpinner and showPostitial hide it.
            progressIndicator.setVisibility(View.GONE);
        } else {
            progressIndicator = null;
        }
    }

    //region Views & Rendering

    private static boolean isSkipEnabled(final boolean isStartingMuted, final CoreSdk sdk) {
        // Returns false when the mute button setting is off; otherwise true unless mute-state
        // checking is on, the ad starts unmuted and the show-when-unmuted setting is off, e.g.
        // true, true, unmuted, false gives false.
        final boolean isAdMuteVisible = sdk.getStoredSettingValue(SettingKeys.SHOW_MUTE_BUTTON).booleanValue();
        if (!isAdMuteVisible) return false;

        final boolean shouldMuteAudio = sdk.getStoredSettingValue(SettingKeys.CHECK_MUTE_STATE_FOR_MUTE_BUTTON).booleanValue();
        return !shouldMuteAudio || isStartingMuted || sdk.getStoredSettingValue(SettingKeys.SHOW_MUTE_BUTTON_WHEN_UNMUTED).booleanValue();
    }

    /**
     * Needs a non-null muteButton; on Lollipop or higher it loads and starts the animated drawable
     * for the state, otherwise it falls back to the ad's mute or unmute image URI.
     */
    private void updateMuteIcon(final boolean isStartingMuted) {
        // Prefer the animated icons where the platform supports them
        if (SystemUtils.isLollipopOrHigher()) {
            final AnimatedVectorDrawable muteDrawable = (AnimatedVectorDrawable) activity.getDrawable(isStartingMuted
                    ? com.applovin.sdk.R.drawable.applovin_muted_animated
                    : com.applovin.sdk.R.drawable.applovin_unmuted_animated);

            // getDrawable can return null, in which case control falls through to the URI-based
            // icon.
            if (muteDrawable != null) {
                muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
                muteButton.setImageDrawable(muteDrawable);
                muteDrawable.start();

                return;
            }
        }

        Uri resourceUri = isStartingMuted
                ? ad.getMuteImageUri()
                : ad.getUnmuteImageUri();
        // setImageURI may read from disk on the calling thread, so StrictMode disk reads are
        // allowed for this one call and the saved policy is restored right after.
        StrictMode.ThreadPolicy thread  =  StrictMode.allowThreadDiskReads();
        muteButton.setImageURI(resourceUri);
        StrictMode.setThreadPolicy(thread);
    }

    private void startSkipTimer() {
        if (skipTimerStarted.compareAndSet(false, true)) {
            // Show the skip button after its delay
            showAfterDelay(skipButton, ad.getCloseDelay(), new Runnable() {
                @Override
                public void run() {
                    // Runs when the skip button is shown; startTimeMillis becomes the baseline
                    // that skipVideo subtracts from.
                    skipElapsedMillis = -1L;
                    startTimeMillis = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    /**
     * Syncs mute state, hides the spinner and starts the skip timer, which may already have been
     * started by the buffering fallback task.
     */
    @Override
    public void onVideoStarted(final double duration) {
        // Sync the mute state with the web video
        executeJavascript("javascript:al_setVideoMuted(" + muted + ");");

        // Hide the loading spinner
        if (progressIndicator != null) {
            progressIndicator.hide();
        }

        // Start the skip timer once the video starts playing
        if (skipButton != null) {
            startSkipTimer();
        }

        adView.getAdViewController().onVideoStarted();
        // Must be stored before updateSkipDelay, because a percent-based delay reads
        // videoDuration.
        videoDuration = duration;

        updateSkipDelay();

        if (ad.shouldShowRewardedInterstitialOverlayAlert()) {
            alertManager.showRewardedInterstitialOverlayAlert(
                    ad,
                    null
            );
        }
    }

    @Override
    public void onVideoProgress(final double percentPlayed) {
        // Overwritten on every progress callback with no range check.
        this.percentPlayed = percentPlayed;
    }

    //endregion

    @Override
    public void startPresenting() {
        // Add buttons to the UI
        viewRenderer.layoutAd(muteButton, skipButton, closeButton, progressIndicator, adView);

        // Setup the view
        adView.getAdViewController().setWebVideoListener(InterstitialVideoAd.this);
        OooOO0o(false);

        // Show the loading spinner if necessary
        if (progressIndicator != null) {
            // Shown before rendering and hidden again once the video starts or the web video asks
            // for it.
            progressIndicator.show();
        }

        adView.renderAd(ad);

        // Start the skip delay countdown
        if (skipButton != null) {
            final Runnable showRunnable = new Runnable() {
                @Override
                public void run() {
                    startSkipTimer();
                }
            };

            final RunnableTask taskShowSkip = new RunnableTask(sdk, showRunnable);
            // Fallback: if the video has not started within the ad's maximum buffering time, the
            // skip timer starts anyway; the compareAndSet in startSkipTimer stops a second start.
            sdk.getTaskQueue().schedule(taskShowSkip, TaskQueue.QueueType.MAIN, ad.getCloseDelayMaxBufferingTimeMillis(), true);
        }

        super.beginPresentation(muted);
    }

    @Override
    public void dismiss() {
        // Progress is reported before the base class tears the presentation down.
        updateAdState();
        super.dismiss();
    }

    @Override
    protected void updateAdState() {
        // The percent is truncated, so 74.9 is reported as 74.
        super.updateProgress(
                (int) percentPlayed,
                loaderEnabled,
                hasReachedSkipPercent(),
                skipElapsedMillis
        );
    }


    public void skipVideo() {
        // E.g. button shown at 10000 ms and skip pressed at 13500 ms gives 3500 ms.
        skipElapsedMillis = SystemClock.elapsedRealtime() - startTimeMillis;

        logger.info("InterActivityV2", "Skipping video with skip time: " + skipElapsedMillis + "ms");

        tracker.trackSkip();

        // The ad chooses between closing right away and showing the postitial page.
        if (ad.shouldDismissOnSkip()) {
            dismiss();
        } else {
            showPostitial();
        }
    }

    protected boolean hasReachedSkipPercent() {
        // E.g. a completion percent of 80 and 80.0 played already counts as reached.
        return this.percentPlayed >= ad.getVideoCompletionPercent();
    }

    protected boolean isSkipAvailable() {
        // When true, a skip button click shows a prompt instead of skipping directly.
        return isSkipEligible() && !hasReachedSkipPercent();
    }

    /**
     * Updates the skip delay, either fixed or as a percentage of the video length.
     */
    protected void updateSkipDelay() {
        // Runs only when a fixed duration or a percentage is non-negative; the fixed duration wins
        // when both are set.
        if (ad.getReportRewardDurationMillis() >= 0 || ad.getReportRewardPercent() >= 0) {
            long skipDelayMillis;

            if (ad.getReportRewardDurationMillis() >= 0) {
                // If the skip delay is set, use that as the millis to delay
                skipDelayMillis = ad.getReportRewardDurationMillis();
            } else {
                // Otherwise, calculate the delay based on the set percentage
                long videoLengthMillis = 0;

                // A duration of zero or less, as before the video starts, adds nothing here.
                if (videoDuration > 0) {
                    videoLengthMillis += TimeUnit.SECONDS.toMillis((long) videoDuration);
                }

                // Add the ad's skip offset, or its fallback duration when there is no offset
                if (((VideoAd) ad).isReportRewardPercentIncludeCloseDelay()) {
                    // The MRAID close delay is used only when positive; otherwise the graphic
                    // close delay is added if positive.
                    int vastAdSkipOffsetSeconds = (int) ((VideoAd) ad).getMraidCloseDelay();

                    if (vastAdSkipOffsetSeconds > 0) {

                        videoLengthMillis += TimeUnit.SECONDS.toMillis(vastAdSkipOffsetSeconds);

                    }
                    else {
                        int vastAdVideoDurationSeconds = (int) ad.getCloseDelayGraphic();

                        if (vastAdVideoDurationSeconds > 0) {

                            videoLengthMillis += TimeUnit.SECONDS.toMillis(vastAdVideoDurationSeconds);

                        }
                    }

                }

                // E.g. a 30.7 s video gives 30000 ms, a 5 s offset makes 35000 ms, and 50 percent
                // yields a delay of 17500 ms.
                double percentMultiplier = ad.getReportRewardPercent() / 100.0;
                skipDelayMillis = (long) (videoLengthMillis * percentMultiplier);
            }

            scheduleSkipButton(skipDelayMillis);
        }
    }

    protected void toggleMute() {
        // The web video, the icon and the player volume are updated in that order from the new
        // value.
        muted = !muted;
        executeJavascript("javascript:al_setVideoMuted(" + muted + ");");

        // Swap the mute icon
        updateMuteIcon(muted);

        // Update the volume for the player
        syncMuteState(muted, 0L);
    }

    public void showPostitial() {
        // Runs once; later calls from skipVideo, onPostitialRequested or a second skip do nothing.
        if (postitialShown.compareAndSet(false, true)) {
            logger.info("InterActivityV2", "Showing postitial...");

            executeJavascript("javascript:al_showPostitial();");

            // The video controls are hidden because the video is over or skipped.
            if (skipButton != null) {
                skipButton.setVisibility(View.GONE);
            }

            if (muteButton != null) {
                muteButton.setVisibility(View.GONE);
            }

            if (progressIndicator != null) {
                progressIndicator.hide();
            }

            if (closeButton != null) {
                // Show close button
                if (ad.getCloseDelayGraphic() >= 0) {
                    final Runnable showCloseRunnable = new Runnable() {
                        @Override
                        public void run() {
                            closeButtonShownAt = SystemClock.elapsedRealtime();
                        }
                    };

                    showAfterDelay(closeButton, ad.getCloseDelayGraphic(), showCloseRunnable);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            adView.getAdViewController().onPostitialShown();
        }
    }

    @Override
    public void onContinueFromPrompt() {
        logger.info("InterActivityV2", "Continue video from prompt - will resume in onWindowFocusChanged(true) when alert dismisses");
    }

    @Override
    public void onPostitialRequested() {
        showPostitial();
    }

    @Override
    public void onSkipFromPrompt() {
        logger.info("InterActivityV2", "Skipping video from prompt");

        // Same path as a direct skip, so the ad's dismiss-on-skip choice applies.
        skipVideo();
    }

    @Override
    public void onShowSpinner() {
        // Show the spinner
        if (progressIndicator != null) {
            progressIndicator.show();
        }
    }

    @Override
    public void onHideSpinner() {
        // Hide the spinner
        if (progressIndicator != null) {
            progressIndicator.hide();
        }
    }


    // Handles clicks on the skip and mute buttons
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Identity comparison; a null button field never matches the clicked view.
            if (v == skipButton) {
                if (isSkipAvailable()) {
                    showPrompt();

                    alertManager.showSkipPrompt();
                } else {
                    skipVideo();
                }
            } else if (v == muteButton) {
                toggleMute();
            } else {
                logger.debug(
                        "InterActivityV2",
                        "Unhandled click on widget: " + v
                );
            }
        }
    }
}
