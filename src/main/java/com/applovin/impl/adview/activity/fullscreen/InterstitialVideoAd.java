package com.applovin.impl.adview.activity.fullscreen;

import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.a;
import com.applovin.impl.adview.activity.OooO00o$OooOO0O;
import com.applovin.impl.adview.n;
import com.applovin.impl.sdk.OooOO0.o0OoOo0;
import com.applovin.impl.sdk.OooOO0.oo0o0Oo;
import com.applovin.impl.sdk.OooOo0;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fullscreen video ad whose controls (skip, mute, spinner) sit over a web view and are driven by
 * its video start and progress callbacks.
 */
public class InterstitialVideoAd extends OooO00o_2 implements com.applovin.impl.adview.OooO {
    /*
     * VARIABLES & INITIALIZATION
     */
    private final boolean loaderEnabled;
    private boolean muted;

    private final n skipButton;
    private final ImageView muteButton;
    private final a progressIndicator;

    private AtomicBoolean postitialShown;
    private AtomicBoolean skipTimerStarted;
    private long skipElapsedMillis;
    private long startTimeMillis;

    private double percentPlayed;
    private double videoDuration;


    private final OooO00o$OooOO0O viewRenderer = new OooO00o$OooOO0O(OooO0OO_4, OooO0o, OooO0Oo);

    public InterstitialVideoAd(final com.applovin.impl.sdk.OooO00o.OooOO0O baseDirectAd, final AppLovinFullscreenActivity activity, final OooOo0 sdk, final AppLovinAdClickListener clickListener, final AppLovinAdDisplayListener displayListener, final AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(baseDirectAd, activity, sdk, clickListener, displayListener, videoPlaybackListener);

        loaderEnabled = OooO0OO_4.o00000Oo();

        postitialShown = new AtomicBoolean();
        skipTimerStarted = new AtomicBoolean();
        muted = OooOooo();
        // -2 until the skip button's delay completes, -1 once it has, then the measured skip time
        // once the user skips.
        skipElapsedMillis = -2L;
        startTimeMillis = 0L;

        final ButtonClickListener videoButtonClickListener = new ButtonClickListener();

        // Create the skip button if necessary
        if (baseDirectAd.o0000oo() >= 0) {
            skipButton = new n(baseDirectAd.o000OO(),
                    activity);
            skipButton.setVisibility(View.GONE);
            skipButton.setOnClickListener(videoButtonClickListener);
        } else {
            skipButton = null;
        }

        // Create the mute button if necessary
        if (isSkipEnabled(muted, sdk)) {
            muteButton = new ImageView(activity);
            muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            muteButton.setClickable(true);
            muteButton.setOnClickListener(videoButtonClickListener);
            updateMuteIcon(muted);
        } else {
            muteButton = null;
        }

        if (loaderEnabled) {
            progressIndicator = new a(
                    activity,
                    sdk.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o000OoOO).intValue(),
                    android.R.attr.progressBarStyleLarge
            );
            // ARGB strings: a translucent white spinner over a fully transparent background.
            progressIndicator.setColor(Color.parseColor("#75FFFFFF"));
            progressIndicator.setBackgroundColor(Color.parseColor("#00000000"));
            progressIndicator.setVisibility(View.GONE);
        } else {
            progressIndicator = null;
        }
    }

    //region Views & Rendering

    private static boolean isSkipEnabled(final boolean isStartingMuted, final OooOo0 sdk) {
        final boolean isAdMuteVisible = sdk.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o000O0o0).booleanValue();
        if (!isAdMuteVisible) return false;

        final boolean shouldMuteAudio = sdk.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o000O0oO).booleanValue();
        return !shouldMuteAudio || isStartingMuted || sdk.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o000O).booleanValue();
    }

    /**
     * The argument is the current mute state, not only the starting one, since toggleMute passes
     * it too.
     */
    private void updateMuteIcon(final boolean isStartingMuted) {
        // Prefer the animated icons where the platform supports them
        if (com.applovin.impl.sdk.utils.OooOO0.OooO0o()) {
            final AnimatedVectorDrawable muteDrawable = (AnimatedVectorDrawable) OooO0o.getDrawable(isStartingMuted
                    ? com.applovin.sdk.OooO0O0_2.OooO0oo
                    : com.applovin.sdk.OooO0O0_2.OooO0oO);

            if (muteDrawable != null) {
                // The animated icon fills the button; the fallback image keeps the FIT_CENTER set
                // at creation.
                muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
                muteButton.setImageDrawable(muteDrawable);
                muteDrawable.start();

                return;
            }
        }

        Uri resourceUri = isStartingMuted
                ? OooO0OO_4.Oooo0o0()
                : OooO0OO_4.Oooo0o();
        // setImageURI reads the file on the calling thread, so disk reads are allowed for this one
        // call and the previous policy is restored right after.
        StrictMode.ThreadPolicy thread  =  StrictMode.allowThreadDiskReads();
        muteButton.setImageURI(resourceUri);
        StrictMode.setThreadPolicy(thread);
    }

    private void startSkipTimer() {
        // Called both on video start and from the scheduled task; only the first caller starts the
        // delay, later ones do nothing.
        if (skipTimerStarted.compareAndSet(false, true)) {
            // Show the skip button after its delay
            OooO0oo(skipButton, OooO0OO_4.o0000oo(), new Runnable() {
                @Override
                public void run() {
                    skipElapsedMillis = -1L;
                    // Baseline for skipVideo, which measures time from the moment the button
                    // appears.
                    startTimeMillis = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    @Override
    public void OooO00o(final double duration) {
        // Sync the mute state with the web video
        OooOOOO("javascript:al_setVideoMuted(" + muted + ");");

        // Hide the loading spinner
        if (progressIndicator != null) {
            progressIndicator.OooO0O0();
        }

        // Start the skip timer once the video starts playing
        if (skipButton != null) {
            startSkipTimer();
        }

        OooOO0o.getAdViewController().OoooOO0();
        // Must be set before updateSkipDelay, which reads it for the percentage delay.
        videoDuration = duration;

        updateSkipDelay();

        if (OooO0OO_4.Oooooo()) {
            OooOo.OooO0Oo(
                    OooO0OO_4,
                    null
            );
        }
    }

    @Override
    public void OooO0O0(final double percentPlayed) {
        this.percentPlayed = percentPlayed;
    }

    //endregion

    @Override
    public void OooOOo() {
        // Add buttons to the UI
        viewRenderer.OooO0O0(muteButton, skipButton, OooOOO0_2, progressIndicator, OooOO0o);

        // Setup the view
        OooOO0o.getAdViewController().OooOO0o(InterstitialVideoAd.this);
        OooOO0o(false);

        // Show the loading spinner if necessary
        if (progressIndicator != null) {
            progressIndicator.OooO00o();
        }

        OooOO0o.renderAd(OooO0OO_4);

        // Start the skip delay countdown
        if (skipButton != null) {
            // Fallback start for the skip delay in case the video start callback is late or never
            // arrives; whichever runs first wins.
            final Runnable showRunnable = new Runnable() {
                @Override
                public void run() {
                    startSkipTimer();
                }
            };

            final oo0o0Oo taskShowSkip = new oo0o0Oo(OooO0Oo, showRunnable);
            OooO0Oo.OooOOo0().OooO(taskShowSkip, o0OoOo0.OooO0O0_2.MAIN, OooO0OO_4.o0000oO(), true);
        }

        super.OooOOOo(muted);
    }

    @Override
    public void OooOo0() {
        OooOoO();
        super.OooOo0();
    }

    @Override
    protected void OooOoO() {
        // percentPlayed is truncated, so 74.9 is reported as 74.
        super.OooO0o0(
                (int) percentPlayed,
                loaderEnabled,
                hasReachedSkipPercent(),
                skipElapsedMillis
        );
    }


    public void skipVideo() {
        // Milliseconds since the skip button appeared.
        skipElapsedMillis = SystemClock.elapsedRealtime() - startTimeMillis;

        OooO0o0.OooO0oO("InterActivityV2", "Skipping video with skip time: " + skipElapsedMillis + "ms");

        OooO0oO.OooOOO();

        // Either closes the ad directly or shows the postitial, depending on the ad.
        if (OooO0OO_4.o0000O()) {
            OooOo0();
        } else {
            showPostitial();
        }
    }

    protected boolean hasReachedSkipPercent() {
        return this.percentPlayed >= OooO0OO_4.OooOOOo();
    }

    protected boolean isSkipAvailable() {
        return OooOooo() && !hasReachedSkipPercent();
    }

    /**
     * Updates the skip delay, either fixed or as a percentage of the video length.
     */
    protected void updateSkipDelay() {
        // A fixed delay wins whenever it is zero or more; if both values are negative the delay is
        // left unchanged.
        if (OooO0OO_4.OoooOOo() >= 0 || OooO0OO_4.OoooOo0() >= 0) {
            long skipDelayMillis;

            if (OooO0OO_4.OoooOOo() >= 0) {
                // If the skip delay is set, use that as the millis to delay
                skipDelayMillis = OooO0OO_4.OoooOOo();
            } else {
                // Otherwise, calculate the delay based on the set percentage
                long videoLengthMillis = 0;

                if (videoDuration > 0) {
                    // Fractional seconds are dropped: 30.7 s counts as 30000 ms.
                    videoLengthMillis += TimeUnit.SECONDS.toMillis((long) videoDuration);
                }

                // Add the ad's skip offset, or its fallback duration when there is no offset
                if (((com.applovin.impl.sdk.OooO00o.OooO00o_2) OooO0OO_4).OoooOoO()) {
                    int vastAdSkipOffsetSeconds = (int) ((com.applovin.impl.sdk.OooO00o.OooO00o_2) OooO0OO_4).o0000o0o();

                    if (vastAdSkipOffsetSeconds > 0) {

                        videoLengthMillis += TimeUnit.SECONDS.toMillis(vastAdSkipOffsetSeconds);

                    }
                    else {
                        int vastAdVideoDurationSeconds = (int) OooO0OO_4.o0000O0();

                        if (vastAdVideoDurationSeconds > 0) {

                            videoLengthMillis += TimeUnit.SECONDS.toMillis(vastAdVideoDurationSeconds);

                        }
                    }

                }

                // Example: 30 s video, no offset, 15 s fallback gives 45000 ms; at 20 the delay is
                // 9000 ms.
                double percentMultiplier = OooO0OO_4.OoooOo0() / 100.0;
                skipDelayMillis = (long) (videoLengthMillis * percentMultiplier);
            }

            OooO0o(skipDelayMillis);
        }
    }

    protected void toggleMute() {
        muted = !muted;
        OooOOOO("javascript:al_setVideoMuted(" + muted + ");");

        // Swap the mute icon
        updateMuteIcon(muted);

        // Update the volume for the player
        OooOOO0(muted, 0L);
    }

    public void showPostitial() {
        // Runs once; later calls from skipVideo, a_ or a second skip do nothing.
        if (postitialShown.compareAndSet(false, true)) {
            OooO0o0.OooO0oO("InterActivityV2", "Showing postitial...");

            OooOOOO("javascript:al_showPostitial();");

            if (skipButton != null) {
                skipButton.setVisibility(View.GONE);
            }

            if (muteButton != null) {
                muteButton.setVisibility(View.GONE);
            }

            if (progressIndicator != null) {
                progressIndicator.OooO0O0();
            }

            if (OooOOO0_2 != null) {
                // Show close button
                if (OooO0OO_4.o0000O0() >= 0) {
                    final Runnable showCloseRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Records when the close button became visible.
                            OooOOo = SystemClock.elapsedRealtime();
                        }
                    };

                    OooO0oo(OooOOO0_2, OooO0OO_4.o0000O0(), showCloseRunnable);
                } else {
                    OooOOO0_2.setVisibility(View.VISIBLE);
                }
            }

            OooOO0o.getAdViewController().OoooOOo();
        }
    }

    @Override
    public void a() {
        // Only logs; playback is resumed elsewhere once the prompt is dismissed.
        OooO0o0.OooO0oO("InterActivityV2", "Continue video from prompt - will resume in onWindowFocusChanged(true) when alert dismisses");
    }

    @Override
    public void a_() {
        showPostitial();
    }

    @Override
    public void b() {
        OooO0o0.OooO0oO("InterActivityV2", "Skipping video from prompt");

        skipVideo();
    }

    @Override
    public void b_() {
        // Show the spinner
        if (progressIndicator != null) {
            progressIndicator.OooO00o();
        }
    }

    @Override
    public void c() {
        // Hide the spinner
        if (progressIndicator != null) {
            progressIndicator.OooO0O0();
        }
    }


    // Handles clicks on the skip and mute buttons
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Views are compared by identity; a null button never matches because v is the clicked
            // view.
            if (v == skipButton) {
                if (isSkipAvailable()) {
                    OooOoo0();

                    OooOo.OooO0oO();
                } else {
                    skipVideo();
                }
            } else if (v == muteButton) {
                toggleMute();
            } else {
                OooO0o0.OooOO0o(
                        "InterActivityV2",
                        "Unhandled click on widget: " + v
                );
            }
        }
    }
}
