/*
 * Plays a fullscreen video ad on an ExoPlayer, with an optional skip button, mute toggle image,
 * HTML video button, loading spinner and progress bar layered over the player view. The
 * constructor builds each optional widget from the ad's settings and prepares the player paused,
 * and startPresenting lays the views out, starts playback and schedules the skip timer. Player
 * state callbacks, window focus changes and widget clicks then drive pausing, resuming, muting,
 * click-through and the switch to the postitial, which follows the end of playback or a skip.
 * Progress and skip state reach the base presenter through updateAdState, and dismiss stops the
 * timer and pending callbacks before delegating.
 */
package com.applovin.impl.adview.activity.fullscreen;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.adview.AppLovinTouchToClickListener;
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
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subscribes to the communicator so that a streamed video can be failed when a cache download of
 * the same ad reports an error; see onMessageReceived.
 */
public class FullscreenVideoAdExoPlayerPresenter extends BaseFullscreenPresenter implements AppLovinCommunicatorSubscriber
{
    /**
     * Positions the player and overlay widgets in startPresenting and reveals the close button and
     * ad view in showPoststitial.
     */
    private final VideoAdLayout videoAdLayout;
    /**
     * Main-looper handler shared with progressTimer; dismiss removes all of its pending callbacks
     * and messages.
     */
    private final Handler mainHandler;
    protected final PlayerView playerView;
    protected final SimpleExoPlayer player;
    /**
     * Set only when the player reaches STATE_ENDED; from then on getCurrentPercent reports 100
     * whatever the position.
     */
    protected boolean playbackEnded;
    protected final ProgressTimer progressTimer;
    /**
     * Taken from player.getDuration() each time the player reaches STATE_READY; it is 0 until then
     * and is the divisor for both progress computations.
     */
    protected long videoDurationMillis;
    /**
     * Percent stored by captureAndPause, returned by getCurrentPercent while the player position
     * reads 0.
     */
    protected int lastVideoPercent;
    protected boolean muted;
    /**
     * Position saved by pauseVideo; -1 means no saved position, in which case resumeVideo only
     * logs.
     */
    private long pausedPositionMillis;
    /**
     * Set at the end of showPoststitial; once true, resumes are refused, focus loss no longer
     * pauses, the progress bar hides and the video button no longer fades.
     */
    protected boolean postitialShown;
    private final SkipButton skipButton;
    private final ImageView posterImage;
    private final LoadingSpinner loadingSpinner;
    private final HtmlWebView videoButtonWebView;
    private final VideoButtonHandler videoButtonListener;
    private final ProgressBar progressBar;
    /**
     * Decides whether a loading spinner and the cache-failure subscription exist, what
     * prepareVideo passes to setStreamingEnabled, and the flag given to trackVideoStart.
     */
    private final boolean videoStream;
    /**
     * Makes handleMediaError fail and dismiss the ad at most once, even when several errors
     * arrive.
     */
    private AtomicBoolean mediaErrorHandled;
    /**
     * Lets startSkipTimer act only on its first call.
     */
    private AtomicBoolean skipTimerStarted;
    private long videoSkipTimeMillis;
    /**
     * Elapsed-realtime instant at which the skip button finished showing; skipVideo subtracts it
     * from the current time.
     */
    private long skipStartMillis;

    /**
     * Builds every widget and the player but starts nothing; an ad without a video URL makes
     * construction throw IllegalStateException after the base presenter is set up.
     */
    public FullscreenVideoAdExoPlayerPresenter(BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener adDisplayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener)
    {
        super(ad, activity, sdk, adClickListener, adDisplayListener, videoPlaybackListener);

        videoAdLayout = new VideoAdLayout(ad, activity, sdk);

        videoButtonListener = new VideoButtonHandler();
        videoStream = ad.isVideoStream();
        mainHandler = new Handler(Looper.getMainLooper());
        progressTimer = new ProgressTimer(mainHandler, sdk);
        // The initial mute state comes from the base presenter and also decides whether the mute
        // image is created.
        muted = isMutedByDefault();
        pausedPositionMillis = -1;
        mediaErrorHandled = new AtomicBoolean();
        skipTimerStarted = new AtomicBoolean();
        // Stays -2 until the skip button finishes fading in, becomes -1 then, and becomes the
        // elapsed skip time in skipVideo; every state is passed on by updateAdState.
        videoSkipTimeMillis = -2;
        skipStartMillis = 0;

        if (!ad.hasVideoUrl())
        {
            throw new IllegalStateException("Attempting to use fullscreen video ad presenter for non-video ad");
        }

        // One listener serves both the skip button and the mute image, telling them apart by
        // identity.
        ControlClickListener controlClickListener = new ControlClickListener();
        // A negative close delay means no skip button, and startPresenting then never schedules
        // the skip timer.
        if (ad.getCloseDelay() >= 0)
        {
            skipButton = new SkipButton(ad.getSkipStyle(), activity);
            skipButton.setVisibility(View.GONE);
            skipButton.setOnClickListener(controlClickListener);
        }
        else
        {
            skipButton = null;
        }

        if (shouldShowPosterImage(muted, sdk))
        {
            posterImage = new ImageView(activity);
            posterImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            posterImage.setClickable(true);
            posterImage.setOnClickListener(controlClickListener);
            // Sets the first icon to match muted; updateMuteImage needs posterImage to exist, so
            // it runs only in this branch.
            updateMuteImage(muted);
        }
        else
        {
            posterImage = null;
        }

        String videoButtonHtml = ad.getVideoButtonHtml();
        if (StringUtils.isValidString(videoButtonHtml))
        {
            VideoButtonManager videoButtonManager = new VideoButtonManager(sdk);
            // The manager gets only a weak reference; the videoButtonListener field keeps the
            // strong reference that holds the handler alive.
            videoButtonManager.setListener(new WeakReference<>(videoButtonListener));

            videoButtonWebView = new HtmlWebView(videoButtonManager, activity);
            videoButtonWebView.loadHtml(videoButtonHtml);
        }
        else
        {
            videoButtonWebView = null;
        }

        if (videoStream)
        {
            // The spinner size comes from a stored setting; it starts hidden and is shown by
            // startPresenting, by buffering, or by a resume that does not begin playing at once.
            loadingSpinner = new LoadingSpinner(activity, sdk.getStoredSettingValue(SettingKeys.LOADING_SPINNER_SIZE).intValue(), android.R.attr.progressBarStyleLarge);
            loadingSpinner.setColor(Color.parseColor("#75FFFFFF"));
            loadingSpinner.setBackgroundColor(Color.parseColor("#00000000"));
            loadingSpinner.setVisibility(View.GONE);

            // Streaming presenters listen for caching failures of the video; destroyVideoComponents unsubscribes
            // under the same condition.
            AppLovinCommunicator.getInstance(activity).subscribe(this, "video_caching_failed");
        }
        else
        {
            loadingSpinner = null;
        }

        if (ad.isProgressBarEnabled())
        {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            // The bar runs from 0 to 10000, so progress is kept in hundredths of a percent.
            progressBar.setMax(10000);
            progressBar.setPadding(0, 0, 0, 0);
            // Tinting through a ColorStateList needs API 21, so older devices keep the default bar
            // color.
            if (SystemUtils.isLollipopOrHigher())
            {
                progressBar.setProgressTintList(ColorStateList.valueOf(ad.getProgressBarColor()));
            }

            // Registered under the key PROGRESS_BAR with an interval from stored settings;
            // pauseVideo and resumeVideo pause and resume the timer with playback, and dismiss
            // stops it.
            progressTimer.addProgressListener("PROGRESS_BAR", sdk.getStoredSettingValue(SettingKeys.PROGRESS_BAR_UPDATE_INTERVAL_MILLIS), new ProgressTimer.ProgressListener()
            {
                @Override
                public void onProgressTick()
                {
                    // Once the postitial is shown the bar is hidden, and shouldContinueTicking reports the
                    // timer as inactive.
                    if (postitialShown)
                    {
                        progressBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        float currentMillis = player.getCurrentPosition();
                        // Float division keeps the fraction, for example 15000 ms played of a
                        // 60000 ms video gives 0.25 * 10000 = 2500.
                        int progress = (int) (currentMillis / videoDurationMillis * 10000.0f);
                        progressBar.setProgress(progress);
                    }
                }

                @Override
                public boolean shouldContinueTicking()
                {
                    return !postitialShown;
                }
            });
        }
        else
        {
            progressBar = null;
        }

        // Player events and controller visibility both go to one VideoTouchListener, which also
        // receives taps on the player view.
        final SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(activity);
        this.player = builder.build();
        VideoTouchListener videoTouchListener = new VideoTouchListener();
        player.addListener(videoTouchListener);
        // With repeat off the player reaches STATE_ENDED, which is what opens the postitial.
        player.setRepeatMode(Player.REPEAT_MODE_OFF);

        playerView = new PlayerView(activity);
        // The built-in playback controls stay hidden; taps are routed through the touch-to-click
        // listener instead.
        playerView.hideController();
        playerView.setControllerVisibilityListener(videoTouchListener);
        playerView.setPlayer(player);

        // Touches are turned into click callbacks according to the VIDEO_TOUCH_TO_CLICK setting
        // and reach handleVideoClick with the tap location.
        AppLovinTouchToClickListener playerTouchListener = new AppLovinTouchToClickListener(sdk, SettingKeys.VIDEO_TOUCH_TO_CLICK, activity, videoTouchListener);
        playerView.setOnTouchListener(playerTouchListener);

        // The player is prepared here with playWhenReady off; startPresenting turns playback on.
        prepareVideo();
    }

    /**
     * Shows/hides the video button
     */
    private void fadeVideoButton()
    {
        VideoButtonProperties properties = ad.getVideoButtonProperties();
        if (properties != null && properties.isTapToFade() && !postitialShown && videoButtonWebView != null)
        {
            // An INVISIBLE button fades in and any other visibility fades out; the direction and
            // duration are fixed before posting, so the runnable does not read the view's state
            // again.
            final boolean isFadeIn = (videoButtonWebView.getVisibility() == View.INVISIBLE);
            final long duration = properties.getTapToFadeDurationMillis();

            // Animate on UI thread
            AppLovinSdkUtils.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (isFadeIn)
                    {
                        ViewAnimations.fadeIn(videoButtonWebView, duration, null);
                    }
                    else
                    {
                        ViewAnimations.fadeOut(videoButtonWebView, duration, null);
                    }
                }
            });
        }
    }

    /**
     * Never shows the mute image when SHOW_MUTE_BUTTON is off, always when the mute state is not
     * checked, and otherwise only if muted or the show-when-unmuted setting is on.
     */
    private static boolean shouldShowPosterImage(boolean muted, CoreSdk sdk)
    {
        if (!sdk.getStoredSettingValue(SettingKeys.SHOW_MUTE_BUTTON)) return false;

        if (sdk.getStoredSettingValue(SettingKeys.CHECK_MUTE_STATE_FOR_MUTE_BUTTON))
        {
            return muted || sdk.getStoredSettingValue(SettingKeys.SHOW_MUTE_BUTTON_WHEN_UNMUTED);

        }
        else
        {
            return true;
        }
    }

    /**
     * Expects the player prepared by the constructor; it lays out the views, turns playback on,
     * optionally shows the rewarded interstitial alert, and schedules the skip timer before
     * handing the mute state to the base presenter.
     */
    @Override
    public void startPresenting()
    {
        videoAdLayout.layoutAd(posterImage, skipButton, videoButtonWebView, loadingSpinner, progressBar, playerView, adView);
        player.setPlayWhenReady(true);

        if (ad.shouldShowRewardedInterstitialOverlayAlert())
        {
            alertManager.showRewardedInterstitialOverlayAlert(ad, new Runnable()
            {
                @Override
                public void run()
                {
                    // When the alert's callback runs, a resume is scheduled 250 ms later.
                    scheduleResume(250);
                }
            });
        }

        if (videoStream) loadingSpinner.show();

        adView.renderAd(ad);

        // Tracks the start with 1 for a streamed video and 0 otherwise.
        tracker.trackVideoStart(videoStream ? 1 : 0);
        if (skipButton != null)
        {
            // The skip timer starts from a main-queue task after the ad's maximum close-delay
            // buffering time; startSkipTimer ignores every call after its first.
            sdk.getTaskQueue().schedule(new RunnableTask(sdk, new Runnable()
            {
                @Override
                public void run()
                {
                    startSkipTimer();
                }
            }), TaskQueue.QueueType.MAIN, ad.getCloseDelayMaxBufferingTimeMillis(), true);
        }

        super.beginPresentation(muted);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            // resume immediately if configured, otherwise after a short delay
            long delay = sdk.getStoredSettingValue(SettingKeys.RESUME_VIDEO_IMMEDIATELY) ? 0 : 250;
            // The resume only takes effect if pauseVideo saved a position; otherwise resumeVideo
            // just logs.
            scheduleResume(delay);
        }
        else
        {
            // pause only while the postitial is not yet shown
            if (!postitialShown)
            {
                pauseVideo();
            }
        }
    }

    /**
     * Stops ticking and clears mainHandler's queue, then reports final progress and skip state
     * through updateAdState before the base dismiss runs.
     */
    @Override
    public void dismiss()
    {
        progressTimer.stop();
        mainHandler.removeCallbacksAndMessages(null);
        updateAdState();

        super.dismiss();
    }

    /**
     * Releases the player and, for streams, removes the cache-failure subscription made in the
     * constructor.
     */
    @Override
    public void destroyVideoComponents()
    {
        player.release();
        if (videoStream)
        {
            AppLovinCommunicator.getInstance(activity).unsubscribe(this, "video_caching_failed");
        }

        super.destroyVideoComponents();
    }

    @Override
    protected void updateAdState()
    {
        // Reports the current percent, whether the video was streamed, whether the completion
        // threshold was reached, and the skip-time state kept in videoSkipTimeMillis.
        super.updateProgress(getCurrentPercent(), videoStream, isSkipAvailable(), videoSkipTimeMillis);
    }

    /**
     * Refuses to resume once the postitial is shown or while the session tracker reports that
     * resume should be skipped; otherwise it restarts from the position saved by pauseVideo.
     */
    protected void resumeVideo()
    {
        if (postitialShown)
        {
            logger.warnMessage("InterActivityV2", "Skip video resume - postitial shown");
            return;
        }

        if (sdk.getSessionTracker().isSkippingResume())
        {
            logger.warnMessage("InterActivityV2", "Skip video resume - app paused");
            return;
        }

        if (pausedPositionMillis >= 0)
        {
            long seekTime = pausedPositionMillis;
            long vrsbtMillis = ad.OoooO0O();
            // When ad.OoooO0O() is positive, playback rewinds by that many milliseconds, clamped
            // at 0: paused at 8000 ms with 3000 seeks to 5000 ms, paused at 1000 ms seeks to 0. At
            // 0 or below no seek is made and the player continues where it stopped.
            if (vrsbtMillis > 0)
            {
                seekTime = Math.max(0, pausedPositionMillis - vrsbtMillis);
                player.seekTo(seekTime);
            }
            logger.debug("InterActivityV2", "Resuming video at position " + seekTime + "ms for MediaPlayer: " + player);
            player.setPlayWhenReady(true);
            progressTimer.resume();
            // Clearing the saved position makes a second resume a no-op until the next pause.
            pausedPositionMillis = -1;

            // If the player is not yet playing right after resuming, the spinner is shown;
            // onPlaybackStateChanged hides it when the player becomes ready.
            if (!player.isPlaying())
            {
                AppLovinSdkUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (loadingSpinner != null)
                        {
                            loadingSpinner.show();
                        }
                    }
                });
            }
        }
        else
        {
            logger.debug("InterActivityV2", "Invalid last video position, isVideoPlaying=" + player.isPlaying());
        }
    }

    /**
     * Ended playback reports 100; a positive position reports the truncated share of the duration,
     * for example 45000 of 60000 ms gives 75; position 0 falls back to lastVideoPercent.
     */
    protected int getCurrentPercent()
    {
        long currentTime = player.getCurrentPosition();
        if (playbackEnded)
        {
            return 100;
        }
        else if (currentTime > 0)
        {
            return (int) ((float) currentTime / (float) videoDurationMillis * 100.0f);
        }
        return lastVideoPercent;
    }

    /**
     * A clickable video notifies the click listener, launches the destination and tracks the
     * click, doing nothing when no destination URI exists; a non-clickable video toggles the video
     * button fade instead.
     */
    protected void handleVideoClick(PointF lastClickLocation)
    {
        if (ad.isVideoClickable())
        {
            logger.debug("InterActivityV2", "Clicking through video");
            Uri videoClickDestination = ad.getVideoClickDestinationUri();
            if (videoClickDestination != null)
            {
                AdListenerInvoker.notifyAdClicked(clickListener, ad);
                sdk.getAdService().trackAndLaunchVideoClick(ad, adView, videoClickDestination, lastClickLocation);
                tracker.trackVideoClick();
            }
        }
        else
        {
            fadeVideoButton();
        }
    }

    /**
     * Defers resumeVideo by the given delay through the base presenter's runDelayed.
     */
    public void scheduleResume(long delayMillis)
    {
        runDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                resumeVideo();
            }
        }, delayMillis);
    }

    /**
     * Every error is logged, but only the first one reports the display failure, to listeners that
     * implement DisplayFailureListener, and dismisses the ad.
     */
    protected void handleMediaError(String message)
    {
        logger.errorMessage("InterActivityV2", "Encountered media error: " + message + " for ad: " + ad);

        if (mediaErrorHandled.compareAndSet(false, true))
        {
            if (displayListener instanceof DisplayFailureListener)
            {
                ((DisplayFailureListener) displayListener).onAdDisplayFailed(message);
            }
            dismiss();
        }
    }

    /**
     * Needs posterImage to be non-null. On API 21 and up, the animated drawable for the new state
     * is stretched with FIT_XY and started; if it cannot be loaded, or on older devices, the ad's
     * static mute or unmute URI is used.
     */
    protected void updateMuteImage(boolean muted)
    {
        if (SystemUtils.isLollipopOrHigher())
        {
            AnimatedVectorDrawable drawable;
            if (muted)
            {
                drawable = (AnimatedVectorDrawable) activity.getDrawable(com.applovin.sdk.R.drawable.applovin_muted_animated);
            }
            else
            {
                drawable = (AnimatedVectorDrawable) activity.getDrawable(com.applovin.sdk.R.drawable.applovin_unmuted_animated);
            }

            if (drawable != null)
            {
                posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
                posterImage.setImageDrawable(drawable);
                drawable.start();
                return;
            }
        }

        // Fallback to static image if animated unmute image is unavailable or not Lollipop+...
        Uri muteImageUri = muted ? ad.getMuteImageUri() : ad.getUnmuteImageUri();
        // Disk reads are allowed under StrictMode only while the image URI loads, and the previous
        // thread policy is restored afterwards.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        posterImage.setImageURI(muteImageUri);
        StrictMode.setThreadPolicy(oldPolicy);
    }

    /**
     * True once the current percent reaches the ad's completion percent, for example at 80 percent
     * with a threshold of 75.
     */
    protected boolean isSkipAvailable()
    {
        return getCurrentPercent() >= ad.getVideoCompletionPercent();
    }

    /**
     * A skip tap goes through the prompt only when the base presenter allows it and the completion
     * threshold is not yet met; once it is met, the skip button skips at once.
     */
    protected boolean canCloseFromSkip()
    {
        return isSkipEligible() && !isSkipAvailable();
    }

    @Override
    public String getCommunicatorId()
    {
        return "FullscreenVideoAdExoPlayerPresenter";
    }

    /**
     * Fails the ad only when the setting is on, the message carries this ad's id, this ad is a
     * stream, the download raised an exception or returned a bad status, and the video has neither
     * ended nor is playing.
     */
    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage appLovinCommunicatorMessage)
    {
        if ("video_caching_failed".equals(appLovinCommunicatorMessage.getTopic()))
        {
            Bundle messageData = appLovinCommunicatorMessage.getMessageData();
            long videoAdIdentifier = messageData.getLong("ad_id");

            // If caching of this instance's streamed video failed, fail the ad
            if (sdk.getStoredSettingValue(SettingKeys.FAIL_AD_ON_VIDEO_CACHE_ERROR) && videoAdIdentifier == ad.getAdIdNumber() && videoStream)
            {
                int errorCode = messageData.getInt("load_response_code");
                String exceptionMessage = messageData.getString("load_exception_message");

                // Only 200 to 299 count as good: 204 is good, while 404 and 300 are not, since the
                // upper bound is exclusive.
                boolean isGoodResponse = !(errorCode < 200 || errorCode >= 300);
                if ((exceptionMessage != null || !isGoodResponse) && !playbackEnded && !player.isPlaying())
                {
                    handleMediaError("Video cache error during stream. ResponseCode=" + errorCode + ", exception=" + exceptionMessage);
                }
            }
        }
    }

    /**
     * Records the skip time, tracks the skip, then either dismisses or moves to the postitial as
     * the ad specifies.
     */
    public void skipVideo()
    {
        // Time elapsed since the skip button became available
        videoSkipTimeMillis = SystemClock.elapsedRealtime() - skipStartMillis;
        logger.debug("InterActivityV2", "Skipping video with skip time: " + videoSkipTimeMillis + "ms");

        tracker.trackSkip();
        if (ad.shouldDismissOnSkip())
        {
            dismiss();
        }
        else
        {
            showPoststitial();
        }
    }

    /**
     * In this class it is reached only from a click on posterImage, so updateMuteImage has an
     * image view; volume becomes 0 or full, and the new state goes to syncMuteState with 0.
     */
    protected void toggleMute()
    {
        muted = !muted;

        player.setVolume(muted ? 0 : 1);

        updateMuteImage(muted);
        syncMuteState(muted, 0);
    }

    /**
     * Stores the percent and pauses, reveals the close button and ad view, calls the page's
     * al_onPoststitialShow after the ad's forward delay, and shows the close button at once or
     * after its graphic delay, recording when it appeared.
     */
    public void showPoststitial()
    {
        captureAndPause();
        videoAdLayout.revealView(closeButton, adView);
        executeJavascript("javascript:al_onPoststitialShow();", ad.getPoststitialShownForwardDelayMillis());

        if (closeButton != null)
        {
            if (ad.getCloseDelayGraphic() >= 0)
            {
                showAfterDelay(closeButton, ad.getCloseDelayGraphic(), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        closeButtonShownAt = SystemClock.elapsedRealtime();
                    }
                });
            }
            else
            {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
        postitialShown = true;
    }

    /**
     * Builds a progressive media source for the ad's playback URI with a default data source and a
     * user agent built from the package name, then prepares the player without starting it.
     */
    protected void prepareVideo()
    {
        setStreamingEnabled(!videoStream);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "com.applovin.sdk"));
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(ad.getPlaybackUri()));

        player.setMediaSource(videoSource);
        player.prepare();

        player.setPlayWhenReady(false);
    }

    /**
     * The button fades in after the ad's close delay, and only when that finishes are the skip
     * time reset to -1 and the start instant recorded.
     */
    protected void startSkipTimer()
    {
        // Ensure we only start the timer once
        if (skipTimerStarted.compareAndSet(false, true))
        {
            showAfterDelay(skipButton, ad.getCloseDelay(), new Runnable()
            {
                @Override
                public void run()
                {
                    videoSkipTimeMillis = -1;
                    skipStartMillis = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    /**
     * The percent is stored before pausing, so getCurrentPercent can still answer from
     * lastVideoPercent if the position later reads 0.
     */
    protected void captureAndPause()
    {
        lastVideoPercent = getCurrentPercent();
        player.setPlayWhenReady(false);
    }

    /**
     * Only logs; when the alert's dismissal returns window focus, onWindowFocusChanged schedules
     * the resume.
     */
    @Override
    public void onContinueFromPrompt()
    {
        logger.debug("InterActivityV2", "Continue video from prompt - will resume in onWindowFocusChanged(true) when alert dismisses");
    }

    @Override
    public void onSkipFromPrompt()
    {
        logger.debug("InterActivityV2", "Skipping video from prompt");
        skipVideo();
    }


    /**
     * Pauses playback if playing and remembers the position for resuming.
     */
    protected void pauseVideo()
    {
        logger.debug("InterActivityV2", "Pausing video");
        // Only a playing video saves a position, so pausing a paused or unstarted video leaves
        // pausedPositionMillis as it was.
        if (player.isPlaying())
        {
            pausedPositionMillis = player.getCurrentPosition();
            player.setPlayWhenReady(false);
            progressTimer.pause();
            logger.debug("InterActivityV2", "Paused video at position " + pausedPositionMillis + "ms");
        }
        else
        {
            logger.debug("InterActivityV2", "Nothing to pause");
        }
    }

    /**
     * Receives the HTML video button's callbacks through the manager's weak reference and maps
     * skip, close and click-through onto skipVideo, dismiss and handleVideoClick.
     */
    private class VideoButtonHandler implements VideoButtonManager.Listener
    {

        @Override
        public void onSkip(HtmlWebView webView)
        {
            logger.debug("InterActivityV2", "Skipping video from video button...");
            skipVideo();
        }

        @Override
        public void onClose(HtmlWebView webView)
        {
            logger.debug("InterActivityV2", "Closing ad from video button...");
            dismiss();
        }

        @Override
        public void onClickThrough(HtmlWebView webView)
        {
            logger.debug("InterActivityV2", "Clicking through from video button...");
            // The web view's last tap location is read and cleared, so it applies to this click
            // only.
            handleVideoClick(webView.getAndClearLastClickLocation());
        }
    }

    private class ControlClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Widgets are matched by identity against the fields, which are null when a widget was
            // not created.
            if (v == skipButton)
            {
                // Before the completion threshold, an eligible skip pauses the video and shows the
                // skip prompt instead of skipping.
                if (canCloseFromSkip())
                {
                    pauseVideo();
                    showPrompt();
                    alertManager.showSkipPrompt();
                }
                else
                {
                    skipVideo();
                }
            }
            else if (v == posterImage)
            {
                toggleMute();
            }
            else
            {
                logger.errorMessage("InterActivityV2", "Unhandled click on widget: " +v);
            }
        }
    }

    /**
     * Bridges player events, controller visibility and touch-to-click taps back into the
     * presenter.
     */
    private class VideoTouchListener implements AppLovinTouchToClickListener.OnClickListener, Player.EventListener, PlayerControlView.VisibilityListener
    {
        @Override
        public void onClick(View v, PointF lastClickLocation)
        {
            handleVideoClick(lastClickLocation);
        }

        @Override
        public void onVisibilityChange(int visibility)
        {
            // Controller visibility changes need no handling
        }

        /**
         * Buffering shows the spinner, ready records the duration and hides it, ended marks
         * completion and opens the postitial, and an idle state carrying a player error goes to
         * handleMediaError.
         */
        @Override
        public void onPlaybackStateChanged(int state)
        {
            if (state == Player.STATE_BUFFERING)
            {
                if (loadingSpinner != null)
                {
                    loadingSpinner.show();
                }
            }
            else if (state == Player.STATE_READY)
            {
                // The duration is refreshed on every ready transition, so progress math divides by
                // the real length only after the first one.
                videoDurationMillis = player.getDuration();
                if (loadingSpinner != null)
                {
                    loadingSpinner.setVisibility(View.GONE);
                }
            }
            else if (state == Player.STATE_ENDED)
            {
                playbackEnded = true;
                if (loadingSpinner != null)
                {
                    loadingSpinner.setVisibility(View.GONE);
                }
                // Skipped when skipVideo has already shown the postitial.
                if (!postitialShown)
                {
                    showPoststitial();
                }
            }
            else if (state == Player.STATE_IDLE && player.getPlayerError() != null)
            {
                handleMediaError(String.valueOf(player.getPlayerError()));
            }
        }
    }
}
