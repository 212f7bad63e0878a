/*
 * Plays a fullscreen video ad and manages the controls shown over it. The constructor builds the
 * video view and, depending on the ad and the stored SDK settings, a skip button, mute button,
 * HTML button overlay, loading spinner and progress bar; startPresenting then lays them out and
 * starts playback. The inner PlayerListener receives player callbacks: preparation stores the
 * MediaPlayer, applies the mute state, reads the duration and schedules the skip offset, while
 * info events drive the spinner, progress timer and skip countdown. Pausing stores a position in
 * resumePosition and resumeVideo consumes it, while skip, close and error paths end in
 * showPostitial or cleanup.
 */
package com.applovin.impl.adview.activity.fullscreen;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.adview.AppLovinVideoView;
import com.applovin.impl.adview.HtmlWebView;
import com.applovin.impl.adview.LoadingSpinner;
import com.applovin.impl.adview.ProgressTimer;
import com.applovin.impl.adview.SkipButton;
import com.applovin.impl.adview.VideoButtonManager;
import com.applovin.impl.adview.VideoButtonProperties;
import com.applovin.impl.adview.activity.VideoAdLayout;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.BaseDirectAd;
import com.applovin.impl.sdk.ad.DisplayFailureListener;
import com.applovin.impl.sdk.ad.VideoAd;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.task.RunnableTask;
import com.applovin.impl.sdk.task.TaskQueue;
import com.applovin.impl.sdk.utils.AdListenerInvoker;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.SystemUtils;
import com.applovin.impl.sdk.utils.ViewAnimations;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subscribes to communicator messages on the "video_caching_failed" topic only while cacheEnabled
 * is true, and unsubscribes in destroyVideoComponents.
 */
public class FullscreenVideoAdPresenter extends BaseFullscreenPresenter implements AppLovinCommunicatorSubscriber {
    /**
     * Runs on mainHandler; paused in pauseVideo, resumed when rendering starts or the video
     * resumes, and stopped in cleanup.
     */
    protected final ProgressTimer progressTimer;

    protected final AppLovinVideoView videoView;
    /**
     * Duration in milliseconds from MediaPlayer.getDuration, assigned in onPrepared and zero
     * before then.
     */
    protected long videoDuration;
    protected boolean muted;
    /**
     * Set by showPostitial; it blocks resumeVideo, stops the progress bar ticking and stops focus
     * loss from pausing.
     */
    protected boolean postitialShown;

    private final VideoAdLayout adViewController;
    private final PlayerListener playerListener;
    private final VideoButtonListener buttonListener;
    /**
     * Taken from ad.isVideoStream(); it controls the spinner, the communicator subscription, the
     * streaming flag and the value passed to trackVideoStart.
     */
    private final boolean cacheEnabled;

    private final ImageView muteButton;
    private final ProgressBar progressBar;
    private final SkipButton skipButton;
    private final LoadingSpinner loadingSpinner;
    private final Handler mainHandler;
    private boolean videoCompleted;
    /**
     * Fallback percent captured in pauseOrStopVideo, returned by getPlaybackPercent when the view
     * reports no position.
     */
    private int lastPercent;
    /**
     * -1 means no saved position; pauseVideo stores milliseconds here and resumeVideo consumes
     * them and resets the value to -1.
     */
    private int resumePosition;
    /**
     * Makes handleMediaError notify the listener and clean up only on the first error.
     */
    private AtomicBoolean errorReported;
    /**
     * Ensures the skip countdown starts once, whichever trigger fires first.
     */
    private AtomicBoolean timerStarted;
    /**
     * -2 until the skip button appears, -1 once it is shown, then the milliseconds elapsed since
     * then when the user skips.
     */
    private long skipTimeMs;
    private long playStartTime;
    /**
     * Null until onPrepared, so toggleMute does nothing before the player is ready.
     */
    private MediaPlayer mediaPlayer;
    private final HtmlWebView htmlWebView;

    public FullscreenVideoAdPresenter(BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, sdk, clickListener, displayListener, videoPlaybackListener);

        adViewController = new VideoAdLayout(this.ad, activity, sdk);
        playerListener = new PlayerListener();
        buttonListener = new VideoButtonListener();
        mainHandler = new Handler(Looper.getMainLooper());
        progressTimer = new ProgressTimer(mainHandler, sdk);
        cacheEnabled = ad.isVideoStream();
        muted = isMutedByDefault();
        resumePosition = -1;
        errorReported = new AtomicBoolean();
        timerStarted = new AtomicBoolean();
        skipTimeMs = -2L;
        playStartTime = 0;

        // Fails before any view is created when the ad has no video URL.
        if (!ad.hasVideoUrl()) {
            throw new IllegalStateException("Attempting to use fullscreen video ad presenter for non-video ad");
        }

        // Video view
        videoView = new AppLovinVideoView(activity, sdk);
        // Only prepared, completion and error listeners can go on the view; the info listener is
        // attached to the MediaPlayer in onPrepared.
        videoView.setOnPreparedListener(playerListener);
        videoView.setOnCompletionListener(playerListener);
        videoView.setOnErrorListener(playerListener);

        // Set touch listeners
        videoView.setOnTouchListener(new AppLovinTouchToClickListener(sdk, SettingKeys.VIDEO_TOUCH_TO_CLICK, activity, playerListener));

        WidgetClickListener widgetClickListener = new WidgetClickListener();

        // Video widgets
        // Skip/Close button
        if (this.ad.getCloseDelay() >= 0) {
            skipButton = new SkipButton(this.ad.getSkipStyle(), activity);
            skipButton.setVisibility(View.GONE);
            skipButton.setOnClickListener(widgetClickListener);
        } else {
            skipButton = null;
        }

        // Mute button
        if (shouldShowVideoControls(muted, this.sdk)) {
            muteButton = new ImageView(activity);
            muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            muteButton.setClickable(true);
            muteButton.setOnClickListener(widgetClickListener);
            // Sets the initial icon; updateMuteButton needs muteButton to be non-null, so it only
            // runs on paths that created the button.
            updateMuteButton(muted);
        } else {
            muteButton = null;
        }

        // HTML webview
        String videoButtonHtmlTemplate = this.ad.getVideoButtonHtml();
        if (StringUtils.isValidString(videoButtonHtmlTemplate)) {
            VideoButtonManager videoButtonManager = new VideoButtonManager(this.sdk);
            // buttonListener is a field, so this weak reference stays valid for as long as the
            // presenter lives.
            videoButtonManager.setListener(new WeakReference<VideoButtonManager.Listener>(buttonListener));
            htmlWebView = new HtmlWebView(videoButtonManager, activity);
            htmlWebView.loadHtml(videoButtonHtmlTemplate);
        } else {
            htmlWebView = null;
        }

        // Video caching loading spinner
        if (cacheEnabled) {
            LoadingSpinner spinner = new LoadingSpinner(activity, this.sdk.getStoredSettingValue(SettingKeys.LOADING_SPINNER_SIZE), android.R.attr.progressBarStyleLarge);
            spinner.setColor(Color.parseColor("#75FFFFFF"));
            spinner.setBackgroundColor(Color.parseColor("#00000000"));
            spinner.setVisibility(View.GONE);
            loadingSpinner = spinner;
            // Lets onMessageReceived fail the ad when caching of this ad's video reports an error.
            AppLovinCommunicator.getInstance(activity).subscribe(this, "video_caching_failed");
        } else {
            loadingSpinner = null;
        }

        //Top progress bar
        if (this.ad.isProgressBarEnabled()) {
            final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            // A maximum of 10000 lets the bar move in hundredths of a percent.
            progressBar.setMax(10000);
            progressBar.setPadding(0, 0, 0, 0);
            if (SystemUtils.isLollipopOrHigher()) {
                progressBar.setProgressTintList(ColorStateList.valueOf(this.ad.getProgressBarColor()));
            }
            this.progressBar = progressBar;

            progressTimer.addProgressListener("PROGRESS_BAR", sdk.getStoredSettingValue(SettingKeys.PROGRESS_BAR_UPDATE_INTERVAL_MILLIS), new ProgressTimer.ProgressListener() {
                @Override
                public void onProgressTick() {
                    if (postitialShown) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        float percentViewed = videoView.getCurrentPosition();
                        // Example: position 15000 ms of 60000 ms gives 0.25 * 10000 = 2500, a
                        // quarter of the bar.
                        int percentViewedInt = (int) ((percentViewed / videoDuration) * 10000.0f);
                        progressBar.setProgress(percentViewedInt);
                    }
                }

                @Override
                public boolean shouldContinueTicking() {
                    // Ticking ends once the postitial is shown, after the bar has been hidden.
                    return !postitialShown;
                }
            });
        } else {
            progressBar = null;
        }
    }

    /**
     * Returns false if the mute button setting is off, true if the mute-state check is off, true
     * if the video is muted, and otherwise the setting for showing the button when unmuted.
     */
    private static boolean shouldShowVideoControls(boolean muted, CoreSdk sdk) {
        boolean videoControlsEnabled = sdk.getStoredSettingValue(SettingKeys.SHOW_MUTE_BUTTON);
        if (!videoControlsEnabled) return false;

        boolean requireMuteForControls = sdk.getStoredSettingValue(SettingKeys.CHECK_MUTE_STATE_FOR_MUTE_BUTTON);
        if (requireMuteForControls) {
            if (muted) return true;
            else {
                return sdk.getStoredSettingValue(SettingKeys.SHOW_MUTE_BUTTON_WHEN_UNMUTED);
            }
        } else {
            return true;
        }
    }

    private void pauseOrStopVideo(boolean pause) {
        // The percent is saved before pausing or stopping so getPlaybackPercent can fall back to
        // it when the view no longer reports a position.
        lastPercent = getPlaybackPercent();

        if (pause) {
            videoView.pause();
        } else {
            videoView.stopPlayback();
        }
    }

    private void updateMuteButton(boolean muted) {
        if (SystemUtils.isLollipopOrHigher()) {
            // On Lollipop and newer the animated vector icon is preferred and the method returns
            // early; otherwise, or if the drawable is missing, the ad's mute and unmute image URIs
            // are used.
            AnimatedVectorDrawable muteAnim = (AnimatedVectorDrawable) activity.getDrawable(muted ? R.drawable.applovin_muted_animated : R.drawable.applovin_unmuted_animated);
            if (muteAnim != null) {
                muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
                muteButton.setImageDrawable(muteAnim);
                muteAnim.start();
                return;
            }
        }

        Uri uri = muted ? ad.getMuteImageUri() : ad.getUnmuteImageUri();

        // Disk reads are allowed only around setImageURI, and the previous thread policy is
        // restored afterwards.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        muteButton.setImageURI(uri);
        StrictMode.setThreadPolicy(oldPolicy);
    }

    /**
     * Toggles the HTML overlay on a tap: if it is invisible it fades in, otherwise it fades out
     * over the configured duration. This happens only when tap-to-fade is enabled, before the
     * postitial and when the overlay exists.
     */
    private void updateWebViewTimers() {
        VideoButtonProperties props = ad.getVideoButtonProperties();
        if (props == null) return;

        if (!props.isTapToFade()) return;
        if (postitialShown || htmlWebView == null) return;

        final boolean hiddenAtStart = htmlWebView.getVisibility() == View.INVISIBLE;
        final long tapToFadeMillis = props.getTapToFadeDurationMillis();
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hiddenAtStart) {
                    ViewAnimations.fadeIn(htmlWebView, tapToFadeMillis, null);
                } else {
                    ViewAnimations.fadeOut(htmlWebView, tapToFadeMillis, null);
                }
            }
        });
    }

    @Override
    public void startPresenting() {
        // The views are laid out before the URI is set and playback starts, so the video view is
        // attached first.
        adViewController.layoutAd(muteButton, skipButton, htmlWebView, loadingSpinner, progressBar, videoView, adView);

        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        // Streaming is the inverse of cacheEnabled, and setVideoURI runs under the same temporary
        // disk-read allowance as the mute icon.
        setStreamingEnabled(!cacheEnabled);
        videoView.setVideoURI(ad.getPlaybackUri());
        StrictMode.setThreadPolicy(oldPolicy);

        if (ad.shouldShowRewardedInterstitialOverlayAlert()) {
            alertManager.showRewardedInterstitialOverlayAlert(ad, new Runnable() {
                @Override
                public void run() {
                    // When the overlay alert is dismissed, playback resumes after 250 ms.
                    scheduleResume(250);
                }
            });
        }
        // Playback starts even while the alert is up; onInfo pauses it again when rendering begins
        // with an alert showing.
        videoView.start();

        if (cacheEnabled) {
            loadingSpinner.show();
        }

        adView.renderAd(ad);

        // Reports 1 when cacheEnabled is true and 0 otherwise.
        tracker.trackVideoStart(cacheEnabled ? 1 : 0);

        if (skipButton != null) {
            // Fallback for slow buffering: if rendering has not started within the maximum
            // buffering time, the skip countdown starts anyway, and timerStarted ensures only the
            // first trigger takes effect.
            sdk.getTaskQueue().schedule(new RunnableTask(sdk, new Runnable() {
                @Override
                public void run() {
                    startPlaybackTimer();
                }
            }), TaskQueue.QueueType.MAIN, ad.getCloseDelayMaxBufferingTimeMillis(), true);
        }

        beginPresentation(muted);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Resumes immediately or after 250 ms depending on the setting; resumeVideo only acts
            // if pauseVideo stored a position.
            long delay = sdk.getStoredSettingValue(SettingKeys.RESUME_VIDEO_IMMEDIATELY) ? 0 : 250;
            scheduleResume(delay);
        } else if (!postitialShown) {
            // Focus loss pauses the video only before the postitial, since the video has already
            // been paused or stopped once the postitial is showing.
            pauseVideo();
        }
    }

    @Override
    public void cleanup() {
        // Stops the timer and pending main-thread runnables before reporting the final state, so
        // no delayed resume or spinner callback runs after cleanup.
        progressTimer.stop();
        mainHandler.removeCallbacksAndMessages(null);
        updateAdState();

        super.cleanup();
    }

    @Override
    public void destroyVideoComponents() {
        logger.info("InterActivityV2", "Destroying video components");

        // Errors here are logged and swallowed so that super.destroyVideoComponents still runs.
        try {
            if (cacheEnabled) {
                AppLovinCommunicator.getInstance(activity).unsubscribe(this, "video_caching_failed");
            }

            if (videoView != null) {
                videoView.pause();
                videoView.stopPlayback();
            }

            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Throwable th) {
            Log.e("InterActivityV2", "Unable to destroy presenter", th);
        }

        super.destroyVideoComponents();
    }

    @Override
    protected void updateAdState() {
        // Passes the percent watched, the cache flag, whether the completion percent was reached
        // and the skip timing.
        super.updateProgress(getPlaybackPercent(), cacheEnabled, hasReachedSkipPoint(), skipTimeMs);
    }

    protected void handleVideoClick(PointF tapLocation) {
        // A clickable video notifies the click listener, tracks the click and launches the
        // destination; otherwise a tap toggles the HTML overlay fade.
        if (ad.isVideoClickable()) {
            logger.debug("InterActivityV2", "Clicking through video");

            final Uri clickThroughUri = ad.getVideoClickDestinationUri();
            // Without a destination URI the click is ignored completely.
            if (clickThroughUri != null) {
                AdListenerInvoker.notifyAdClicked(clickListener, ad);

                sdk.getAdService().trackAndLaunchVideoClick(ad, adView, clickThroughUri, tapLocation);
                tracker.trackVideoClick();
            }
        } else {
            updateWebViewTimers();
        }
    }

    public void scheduleResume(long delay) {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                resumeVideo();
            }
        }, delay);
    }

    protected void resumeVideo() {
        // Skip resuming while the postitial is showing or the app is paused.
        if (postitialShown) {
            logger.warnMessage("InterActivityV2", "Skip video resume - postitial shown");

            return;
        } else if (sdk.getSessionTracker().isSkippingResume()) {
            logger.warnMessage("InterActivityV2", "Skip video resume - app paused");

            return;
        }

        // A position exists only after pauseVideo; otherwise nothing is resumed.
        if (resumePosition >= 0) {
            logger.debug("InterActivityV2", "Resuming video at position " + resumePosition + "ms for MediaPlayer: " + mediaPlayer);
            videoView.seekTo(resumePosition);
            videoView.start();
            progressTimer.resume();

            // Cleared so a repeated focus gain cannot seek back to the same point again.
            resumePosition = -1;

            // Briefly show the loading spinner after resuming.
            if (loadingSpinner != null) {
                // Shows the spinner 250 ms after resuming and hides it 2000 ms later, roughly from
                // 250 ms to 2250 ms after the resume.
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingSpinner.show();

                        runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingSpinner.hide();
                            }
                        }, 2000);
                    }
                }, 250);
            }
        } else {
            logger.debug("InterActivityV2", "Invalid last video position");
        }
    }

    protected void handleMediaError(String message) {
        logger.errorMessage("InterActivityV2", "Encountered media error: " + message + " for ad: " + ad);

        // Report the error only once
        if (errorReported.compareAndSet(false, true)) {
            if (displayListener instanceof DisplayFailureListener) {
                ((DisplayFailureListener) displayListener).onAdDisplayFailed(message);
            }

            cleanup();
        }
    }

    protected boolean hasReachedSkipPoint() {
        // Example: with a completion percent of 80, 48000 ms of a 60000 ms video gives 80, so this
        // returns true.
        return getPlaybackPercent() >= ad.getVideoCompletionPercent();
    }

    protected boolean canSkipNow() {
        // The skip click handler treats true as a signal to ask for confirmation, meaning the user
        // is eligible but has not yet reached the completion percent.
        return isSkipEligible() && !hasReachedSkipPoint();
    }

    /**
     * Called from onPrepared, so videoDuration is known. If neither reward setting is
     * non-negative, nothing is scheduled. A non-negative duration in milliseconds wins; otherwise
     * the percent is applied to the video duration plus any close delay.
     */
    protected void scheduleSkipOffset() {
        long rewardDurationMillis = 0;

        if (ad.getReportRewardDurationMillis() >= 0 || ad.getReportRewardPercent() >= 0) {
            if (ad.getReportRewardDurationMillis() >= 0) {
                rewardDurationMillis = ad.getReportRewardDurationMillis();
            } else {
                // This cast assumes the ad is a VideoAd whenever only the percent setting is
                // given.
                VideoAd videoAd = (VideoAd) ad;

                // Start from the video duration if it is known.
                if (videoDuration > 0) {
                    rewardDurationMillis = videoDuration;
                }

                // Add the close delay, given in seconds.
                if (videoAd.isReportRewardPercentIncludeCloseDelay()) {
                    // The MRAID close delay is used when positive, otherwise the graphic close
                    // delay; the int cast drops any fraction of a second.
                    int preVideoOffsetDuration = (int) videoAd.getMraidCloseDelay();

                    if (preVideoOffsetDuration <= 0) {
                        preVideoOffsetDuration = (int) videoAd.getCloseDelayGraphic();

                        if (preVideoOffsetDuration > 0) {
                            rewardDurationMillis += TimeUnit.SECONDS.toMillis(preVideoOffsetDuration);
                        }
                    } else {
                        rewardDurationMillis += TimeUnit.SECONDS.toMillis(preVideoOffsetDuration);
                    }
                }

                // Apply the reward percentage to the total duration.
                rewardDurationMillis = (long) (rewardDurationMillis * (ad.getReportRewardPercent() / 100.0));
            }

            scheduleSkipButton(rewardDurationMillis);
        }
    }

    private void startPlaybackTimer() {
        // Only the first caller, either the render-start event or the buffering timeout, starts
        // the delayed reveal.
        if (timerStarted.compareAndSet(false, true)) {
            showAfterDelay(skipButton, ad.getCloseDelay(), new Runnable() {
                @Override
                public void run() {
                    // Marks the button as shown and records when, so skipVideo can measure time
                    // from this point.
                    skipTimeMs = -1;
                    playStartTime = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    public void skipVideo() {
        // Measured from playStartTime, the moment the skip button became visible.
        skipTimeMs = SystemClock.elapsedRealtime() - playStartTime;

        logger.debug("InterActivityV2", "Skipping video with skip time: " + skipTimeMs + "ms");

        tracker.trackSkip();

        // Depending on the ad, a skip either closes the ad or shows the postitial.
        if (ad.shouldDismissOnSkip()) {
            cleanup();
        } else {
            showPostitial();
        }
    }

    protected void toggleMute() {
        if (mediaPlayer == null) return;

        try {
            // Unmute if currently muted, and vice versa
            float normalizedVolume = muted ? 1 : 0;

            mediaPlayer.setVolume(normalizedVolume, normalizedVolume);
            muted = !muted;

            updateMuteButton(muted);
            // Icon and shared mute state are updated only after the volume change takes effect; a
            // throw skips both and leaves the flag unchanged.
            syncMuteState(muted, 0L);
        } catch (Throwable th) {}
    }

    public void showPostitial() {
        logger.debug("InterActivityV2", "Showing postitial...");

        // The ad's flag chooses between pausing (true) and stopping (false) the video.
        pauseOrStopVideo(ad.OoooO());

        adViewController.revealView(closeButton, adView);
        // Notifies the page's script after the ad's forward delay.
        executeJavascript("javascript:al_onPoststitialShow();", ad.getPoststitialShownForwardDelayMillis());

        if (closeButton != null) {
            // A non-negative graphic delay reveals the close button later and records when it
            // appeared; a negative value shows it at once.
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

        postitialShown = true;
    }

    /**
     * Completed returns 100; a positive position returns the truncated ratio, e.g. 45000 of 60000
     * ms gives 75; otherwise it returns lastPercent.
     */
    protected int getPlaybackPercent() {
        long millisPlayed = videoView.getCurrentPosition();
        if (videoCompleted) {
            return 100;
        } else if (millisPlayed > 0) {
            return (int) (((float) millisPlayed / (float) videoDuration) * 100.0f);
        } else {
            return lastPercent;
        }
    }

    @Override
    public void onContinueFromPrompt() {
        // Does nothing here; playback resumes through onWindowFocusChanged once the alert is
        // dismissed.
        logger.debug("InterActivityV2", "Continue video from prompt - will resume in onWindowFocusChanged(true) when alert dismisses");
    }

    @Override
    public void onSkipFromPrompt() {
        logger.debug("InterActivityV2", "Skipping video from prompt");

        skipVideo();
    }

    protected void pauseVideo() {
        logger.debug("InterActivityV2", "Pausing video");
        // Saves the position so scheduleResume can seek back to it.
        resumePosition = videoView.getCurrentPosition();
        videoView.pause();
        progressTimer.pause();
        logger.debug("InterActivityV2", "Paused video at position " + resumePosition + "ms");
    }

    @Override
    public String getCommunicatorId() {
        return "FullscreenVideoAdPresenter";
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        if ("video_caching_failed".equals(message.getTopic())) {
            Bundle messageData = message.getMessageData();
            long adId = messageData.getLong("ad_id");
            // Acts only when the setting is on, the ad id matches and cacheEnabled is true.
            if (sdk.getStoredSettingValue(SettingKeys.FAIL_AD_ON_VIDEO_CACHE_ERROR) && adId == ad.getAdIdNumber() && cacheEnabled) {
                int responseCode = messageData.getInt("load_response_code");
                String errMsg = messageData.getString("load_exception_message");
                // Fails the ad when there is an exception message or a non-2xx code while the
                // video is neither completed nor playing; e.g. code 404 while paused fails, while
                // code 200 with no message is ignored.
                if ((errMsg != null || responseCode < 200 || responseCode >= 300) && !videoCompleted && !videoView.isPlaying()) {
                    handleMediaError("Video cache error during stream. ResponseCode=" + responseCode + ", exception=" + errMsg);
                }
            }
        }
    }

    private class WidgetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view == skipButton) {
                // Before the completion percent, the user is asked to confirm with the video
                // paused; after it, or when not eligible, the video is skipped directly.
                if (canSkipNow()) {
                    pauseVideo();
                    showPrompt();
                    alertManager.showSkipPrompt();
                } else {
                    skipVideo();
                }
            } else if (view == muteButton) {
                toggleMute();
            } else {
                logger.errorMessage("InterActivityV2", "Unhandled click on widget: " + view);
            }
        }
    }

    private class VideoButtonListener implements VideoButtonManager.Listener {
        @Override
        public void onSkip(HtmlWebView webView) {
            logger.debug("InterActivityV2", "Skipping video from video button...");
            skipVideo();
        }

        @Override
        public void onClose(HtmlWebView webView) {
            logger.debug("InterActivityV2", "Closing ad from video button...");
            cleanup();
        }

        @Override
        public void onClickThrough(HtmlWebView webView) {
            logger.debug("InterActivityV2", "Clicking through from video button...");
            // Uses the tap location recorded by the web view and clears it.
            handleVideoClick(webView.getAndClearLastClickLocation());
        }
    }

    private class PlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, AppLovinTouchToClickListener.OnClickListener {
        @Override
        public void onClick(View v, PointF tapLocation) {
            handleVideoClick(tapLocation);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            logger.debug("InterActivityV2", "Video completed");
            // Set before showPostitial so getPlaybackPercent reports 100.
            videoCompleted = true;
            showPostitial();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            String errorMessage = "Video view error (" + what + "," + extra + ")";
            // After reporting, playback is restarted; returning true tells the platform the error
            // was handled, so the completion listener is not called for it.
            handleMediaError(errorMessage);

            videoView.start();
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            logger.debug("InterActivityV2", "MediaPlayer Info: (" + what + ", " + extra + ")");

            // Buffering shows the spinner and is tracked; when buffering ends, only the spinner is
            // hidden.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (loadingSpinner != null) {
                    loadingSpinner.show();
                }

                tracker.trackBuffering();
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                progressTimer.resume();

                if (skipButton != null) {
                    startPlaybackTimer();
                }

                if (loadingSpinner != null) {
                    loadingSpinner.hide();
                }

                if (alertManager.isAlertShowing()) {
                    pauseVideo();
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (loadingSpinner != null) {
                    loadingSpinner.hide();
                }
            }

            // Returns false, reporting the info event as unhandled.
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer = mp;

            //Use onInfo as soon as it's available...
            mp.setOnInfoListener(playerListener);
            //If there's an error with the mediaplayer, pass this to the listener
            mp.setOnErrorListener(playerListener);

            // Apply the current mute state.
            float normalizedVolume = !muted ? 1 : 0;
            mp.setVolume(normalizedVolume, normalizedVolume);

            videoDuration = mp.getDuration();

            // Runs after the duration is stored, because the percent-based reward calculation uses
            // it.
            scheduleSkipOffset();
            logger.debug("InterActivityV2", "MediaPlayer prepared: " + mediaPlayer);
        }
    }
}
