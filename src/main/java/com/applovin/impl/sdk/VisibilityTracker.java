/*
 * Waits until a tracked ad view stays visible over a minimum area for a minimum time, then reports
 * one impression to a weakly held listener. startTracking resets the state, stores both thresholds
 * and adds a pre-draw listener to the root view's tree observer. The first pre-draw posts a
 * delayed check on a main-thread handler and removes that listener. Each check then either stops
 * tracking and notifies the listener, or reposts itself after the configured interval. Views,
 * observer and listener are all held weakly, so a check that finds a view collected just ends.
 */
package com.applovin.impl.sdk;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import com.applovin.impl.mediation.MediatedAdView;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.WeakReference;

/**
 * This class is used for tracking a view's visibility with a min visible area (in dp) and min duration required.
 */
public class VisibilityTracker {
    private final Object lock = new Object();
    private final CoreSdk sdk;
    private final SessionLogger logger;
    private final Handler handler;
    private final Rect visibleRect = new Rect();
    private final WeakReference<MaxAdView> adViewRef;
    private int minVisibleArea;
    private long minVisibleDurationMs;
    /**
     * Long.MIN_VALUE means the area requirement has not yet been met in this tracking session.
     */
    private long visibleStartTime = Long.MIN_VALUE;
    private WeakReference<ViewTreeObserver> viewTreeObserverRef = new WeakReference<>(null);
    private final Runnable checkVisibilityTask;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener;
    private WeakReference<View> viewRef = new WeakReference<>(null);

    public VisibilityTracker(MaxAdView adView, final CoreSdk sdk, final VisibilityImpressionListener impressionListener) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.handler = new Handler(Looper.getMainLooper());
        adViewRef = new WeakReference<>(adView);
        final WeakReference<VisibilityImpressionListener> impressionListenerRef = new WeakReference<>(impressionListener);
        checkVisibilityTask = new Runnable() {
            @Override
            public void run() {
                MaxAdView adView = adViewRef.get();
                View view = viewRef.get();
                // Returning here without rescheduling ends the polling loop for good once either
                // view is gone.
                if (adView == null || view == null) return;

                if (meetsVisibilityRequirements(adView, view)) {
                    logger.debug("VisibilityTracker", "View met visibility requirements. Logging visibility impression..");
                    // Tracking stops before the listener runs, so pending checks are cancelled and
                    // at most one impression is reported per startTracking call.
                    stopTracking();
                    VisibilityImpressionListener listener = impressionListenerRef.get();
                    if (listener != null) {
                        listener.onLogVisibilityImpression();
                    }
                } else {
                    scheduleVisibilityCheck();
                }
            }
        };
        this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Only the first pre-draw starts the check loop, because the listener is then
                // detached. Returning true lets the draw go ahead.
                scheduleVisibilityCheck();
                detachTreeObserver();
                return true;
            }
        };
    }

    private boolean meetsVisibilityRequirements(View adView, View view) {
        // Once set, the start time is not cleared when a later check fails the area test; only
        // stopTracking resets it. With a 1000 ms minimum, passes at 0 ms and 1000 ms succeed even
        // if a check in between failed.
        if (hasMinimumVisibleArea(adView, view)) {
            // Set the start time the first time the minimum visible area is met.
            if (visibleStartTime == Long.MIN_VALUE) {
                visibleStartTime = SystemClock.uptimeMillis();
            }

            // Only log an impression event if the minimum visibility duration is met.
            return SystemClock.uptimeMillis() - visibleStartTime >= minVisibleDurationMs;
        }

        return false;
    }

    private void attachTreeObserver(View view) {
        // Attempt to get the root view.
        MaxAdView adView = adViewRef.get();
        // The ad view's root is tried first, then the tracked view's. If neither has a root, or
        // its observer is not alive, no check is ever scheduled.
        View rootView = Utils.getRootView(adView);
        if (rootView == null) {
            rootView = Utils.getRootView(view);
        }

        if (rootView == null) {
            logger.debug("VisibilityTracker", "Unable to set view tree observer due to no root view.");
            return;
        }

        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) {
            logger.warnMessage("VisibilityTracker", "Unable to set view tree observer since the view tree observer is not alive.");
            return;
        }

        // The observer is kept so that detachTreeObserver removes the listener from the same
        // observer it was added to.
        viewTreeObserverRef = new WeakReference<>(viewTreeObserver);
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
    }

    private boolean hasMinimumVisibleArea(View adView, View view) {
        if (view == null
                || view.getVisibility() != View.VISIBLE
                || adView.getParent() == null
                || view.getWidth() <= 0
                || view.getHeight() <= 0) {
            return false;
        }

        // getGlobalVisibleRect returns false when no part of the view is on screen, and it fills
        // visibleRect with the visible portion.
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return false;
        }

        // Each visible side is converted to dp and the product is truncated, so 300 by 250 dp
        // visible gives 75000 to compare with minVisibleArea.
        long visibleArea = (long) (AppLovinSdkUtils.pxToDp(view.getContext(), visibleRect.width()) * AppLovinSdkUtils.pxToDp(view.getContext(), visibleRect.height()));
        return visibleArea >= minVisibleArea;
    }

    private void scheduleVisibilityCheck() {
        // The interval is read from the stored settings on every reschedule.
        handler.postDelayed(checkVisibilityTask, sdk.getStoredSettingValue(SettingKeys.VISIBILITY_CHECK_INTERVAL_MS).longValue());
    }

    private void detachTreeObserver() {
        ViewTreeObserver viewTreeObserver = viewTreeObserverRef.get();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener);
        }
        // The reference is cleared even when the observer is already dead, so a later detach does
        // nothing.
        viewTreeObserverRef.clear();
    }

    public void stopTracking() {
        synchronized (lock) {
            // Posted runnables carry message code 0, so this cancels pending visibility checks.
            handler.removeMessages(0);
            detachTreeObserver();
            visibleStartTime = Long.MIN_VALUE;
            viewRef.clear();
        }
    }

    public void startTracking(MediatedAdView mediatedAdView) {
        synchronized (lock) {
            logger.debug("VisibilityTracker", "Tracking Visibility...");
            // stopTracking takes the same lock, and Java monitors are reentrant, so this nested
            // call cannot deadlock. It clears the previous view and the start time before the new
            // thresholds apply.
            stopTracking();
            viewRef = new WeakReference<>(mediatedAdView.getAdView());
            minVisibleArea = mediatedAdView.getViewabilityMinPixels();
            minVisibleDurationMs = mediatedAdView.getViewabilityTimerMinVisibleMs();
            attachTreeObserver(viewRef.get());
        }
    }

    public interface VisibilityImpressionListener {
        void onLogVisibilityImpression();
    }
}
