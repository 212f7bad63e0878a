package com.applovin.impl.adview.activity.OooO0O0;

import android.os.SystemClock;
import android.view.View;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.activity.OooO00o$OooO;
import com.applovin.impl.sdk.OooOo0;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class OooO0O0_2 extends OooO00o_2 {

    /**
     * Built from OooO0OO_4, OooO0o and OooO0Oo, so it relies on the superclass fields being set
     * before this initializer runs.
     */
    private final OooO00o$OooO OooOoOO = new OooO00o$OooO(OooO0OO_4, OooO0o, OooO0Oo);

    // Timer that marks the ad as fully watched when it fires
    private com.applovin.impl.sdk.utils.OooO0o_2 OooOoo0;

    // Delay in milliseconds after which the ad counts as fully watched
    private long OooOoo;
    private AtomicBoolean OooOooO = new AtomicBoolean();

    public OooO0O0_2(com.applovin.impl.sdk.OooO00o.OooOO0O ad, AppLovinFullscreenActivity activity, OooOo0 sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, sdk, adClickListener, displayListener, videoPlaybackListener);
    }

    // Computes the fully watched delay in milliseconds; 0 for ads without a video
    private long Oooo00O() {
        if (OooO0OO_4 instanceof com.applovin.impl.sdk.OooO00o.OooO00o_2) {
            final com.applovin.impl.sdk.OooO00o.OooO00o_2 vad = (com.applovin.impl.sdk.OooO00o.OooO00o_2) OooO0OO_4;

            float videoWatchDelaySeconds = vad.o0000o0o();
            // Written as !(x > 0) so a NaN delay falls back to o0000O0(), as a zero or negative
            // one does.
            if (!(videoWatchDelaySeconds > 0f)) {
                videoWatchDelaySeconds = (float) OooO0OO_4.o0000O0();
            }

            final long videoWatchDelayMillis = Utils.secondsToMillisLong(videoWatchDelaySeconds);
            // OooOOo0() is a percent, so a 30 s delay at 80 gives 30000 * 0.8 = 24000 ms.
            final double videoDurationPercent = OooO0OO_4.OooOOo0() / 100.0;
            return (long) (videoWatchDelayMillis * videoDurationPercent);
        } else {
            return 0L;
        }
    }

    @Override
    public void OooOOo() {
        OooOoOO.OooO0O0(OooOOO0_2, OooOO0o);
        OooOO0o(false);
        OooOO0o.renderAd(OooO0OO_4);
        OooOO0O("javascript:al_onPoststitialShow();", OooO0OO_4.OooOOo());

        //
        // If video, schedule the fully watched timer.
        //
        if (OooOooO()) {
            OooOoo = Oooo00O();

            // A zero delay schedules nothing, so OooOooO stays false and a video ad never counts
            // as fully watched.
            if (OooOoo > 0) {
                OooO0o0.OooO0oO("InterActivityV2", "Scheduling timer for ad fully watched in " + OooOoo + "ms...");

                OooOoo0 = com.applovin.impl.sdk.utils.OooO0o_2.OooO00o(OooOoo, OooO0Oo, new Runnable() {
                    @Override
                    public void run() {
                        OooO0o0.OooO0oO("InterActivityV2", "Marking ad as fully watched");
                        OooOooO.set(true);
                    }
                });
            }
        }

        if (OooOOO0_2 != null) {
            // A negative o0000O0() shows OooOOO0_2 at once; zero or more delays it through OooO0oo
            // and records the time it appears in OooOOo.
            if (OooO0OO_4.o0000O0() >= 0) {
                OooO0oo(OooOOO0_2, OooO0OO_4.o0000O0(), new Runnable() {
                    @Override
                    public void run() {
                        OooOOo = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                OooOOO0_2.setVisibility(View.VISIBLE);
            }
        }

        Oooo0();
        super.OooOOOo(OooOooo());
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void OooOo0() {
        // Engagement is reported before the timer is cleared, because OooOoO reads the remaining
        // time from OooOoo0.
        OooOoO();

        //
        // Make sure we stop any ongoing timers
        //
        if (OooOoo0 != null) {
            OooOoo0.OooO0O0();
            OooOoo0 = null;
        }

        super.OooOo0();
    }

    @Override
    protected void OooOoO() {
        boolean isFullyWatched = Oooo00o();
        int percentViewed = 100;

        if (OooOooO()) {
            if (!isFullyWatched && null != OooOoo0) {
                // OooOoo0 is only set when OooOoo > 0, so this never divides by zero; a 24000 ms
                // delay with OooO0OO() at 6000 gives 75%.
                percentViewed = (int) Math.min(100.0, (double) (OooOoo - OooOoo0.OooO0OO()) / OooOoo * 100.0);
            }

            OooO0o0.OooO0oO("InterActivityV2", "Ad engaged at " + percentViewed + "%");
        }

        super.OooO0o0(percentViewed, false, isFullyWatched, -2);
    }

    // Schedules the engagement timer from the ad's reward duration or reward percent
    protected void Oooo0() {
        long delayMillis = 0;
        // A non-negative OoooOOo() is used as is; otherwise OoooOo0() scales the close delay, so
        // 20 s at 50 gives 10000 ms. With both negative no timer starts.
        if (OooO0OO_4.OoooOOo() >= 0 || OooO0OO_4.OoooOo0() >= 0) {
            if (OooO0OO_4.OoooOOo() >= 0) {
                delayMillis = OooO0OO_4.OoooOOo();
            } else {
                if (OooO0OO_4.OoooOoO()) {
                    int closeDelaySeconds = (int) ((com.applovin.impl.sdk.OooO00o.OooO00o_2) OooO0OO_4).o0000o0o();
                    if (closeDelaySeconds > 0) {
                        delayMillis += TimeUnit.SECONDS.toMillis(closeDelaySeconds);
                    } else {
                        closeDelaySeconds = (int) OooO0OO_4.o0000O0();
                        if (closeDelaySeconds > 0) {
                            delayMillis += TimeUnit.SECONDS.toMillis(closeDelaySeconds);
                        }
                    }
                }
                // The compound assignment truncates back to long; if OoooOoO() is false this stays
                // 0 and OooO0o gets 0.
                delayMillis *= (OooO0OO_4.OoooOo0() / 100.0);
            }
            OooO0o(delayMillis);
        }
    }

    // Whether the ad counts as fully watched; always true for ads without a video
    protected boolean Oooo00o() {
        return OooOooO() ? OooOooO.get() : true;
    }
}
