/*
 * Turns Android lifecycle signals into resumed and paused session events for the SDK. Activity
 * resumes, and screen unlocks while the process is in the foreground, call handleForeground;
 * trimming at UI_HIDDEN and screen-off call handleBackground. The isPaused flag lets each
 * direction run only on a real state change. Each transition sends an in-process broadcast. It
 * then tracks an event through the event service, unless skipNextResume suppresses it or the
 * configured timeout has not passed since the last stamp.
 */
package com.applovin.impl.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.ActivityLifecycleAdapter;
import com.applovin.impl.sdk.utils.AppKilledService;
import com.applovin.impl.sdk.utils.Utils;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionTracker {

    private final AtomicBoolean skipNextResume = new AtomicBoolean();
    /**
     * Starts false, so the app is taken to be in the foreground, and the first resume fires only
     * after a background transition has happened.
     */
    private final AtomicBoolean isPaused = new AtomicBoolean();
    /**
     * Static so the app-killed service is started at most once per process, even if several
     * trackers are built.
     */
    private static final AtomicBoolean appKilledRegistered = new AtomicBoolean();

    final CoreSdk sdk;

    private Date lastPausedTime;
    private Date lastResumedTime;

    SessionTracker(final CoreSdk sdk) {
        this.sdk = sdk;

        final Application application = (Application) sdk.getContext();
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                handleForeground();
            }
        });


        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    handleBackground();
                }

            }

            @Override
            public void onLowMemory() {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }
        });

        final IntentFilter lockScreenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        lockScreenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    // An unlock counts as a return only when the process is in the foreground.
                    if (Utils.isCurrentProcessInForeground()) {
                        handleForeground();
                    }
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    handleBackground();
                }
            }

        }, lockScreenIntentFilter);

        // compareAndSet makes only the first tracker with the setting on start the service. When
        // the app-killed broadcast arrives, the service is stopped and the receiver removes
        // itself.
        if (sdk.getStoredSettingValue(SettingKeys.appKilledServiceEnabled).booleanValue() && appKilledRegistered.compareAndSet(false, true)) {
            Intent intent = new Intent(application, AppKilledService.class);
            application.startService(intent);

            final AppLovinBroadcastManager.Receiver receiver = new AppLovinBroadcastManager.Receiver() {
                @Override
                public void onReceive(Context context, Intent broadcastIntent, Map<String, Object> extra) {
                    application.stopService(intent);

                    sdk.getBroadcastManager().unregisterReceiver(this);
                }
            };

            sdk.getBroadcastManager().registerReceiver(receiver, new IntentFilter("com.applovin.app_killed"));
        }
    }

    private void handleResume() {
        sdk.getLogger().debug("SessionTracker", "Application Resumed");

        // Settings are read on every resume, so changes apply from the next transition.
        final boolean isTimeoutEnabled = sdk.getStoredSettingValue(SettingKeys.sessionTimeoutEnabled).booleanValue();
        final long timeoutMillis = sdk.getStoredSettingValue(SettingKeys.resumeTimeoutMinutes).longValue();

        // Notify in-process listeners
        sdk.getBroadcastManager().sendBroadcastSync(new Intent("com.applovin.application_resumed"), null);

        // Track a resume event unless suppressed or one was tracked too recently
        if (skipNextResume.getAndSet(false)) return;

        // The timeout is stored in minutes. For example, 5 gives 300000 ms, so a resume 200000 ms
        // after the last stamp is not tracked.
        final long timeoutMillisExpected = TimeUnit.MINUTES.toMillis(timeoutMillis);
        if (lastResumedTime == null || System.currentTimeMillis() - lastResumedTime.getTime() >= timeoutMillisExpected) {
            ((EventServiceImpl) sdk.getEventService()).trackEvent("resumed");
            if (isTimeoutEnabled) lastResumedTime = new Date();
        }

        // With the session timeout setting off, every resume that gets this far stamps the time,
        // so the gap is measured from the latest resume. With it on, only tracked resumes stamp
        // it.
        if (!isTimeoutEnabled) lastResumedTime = new Date();

        // Recorded even when the event was throttled, but not when suppressed, because the early
        // return skips it.
        sdk.getPreferenceStore().recordEvent(SessionEvent.APP_RESUMED);
    }

    private void handleForeground() {
        // Only a paused-to-running change proceeds, so duplicate foreground signals are ignored.
        if (isPaused.compareAndSet(true, false)) {
            handleResume();
        }
    }

    private void handleBackground() {
        if (isPaused.compareAndSet(false, true)) {
            handlePause();
        }
    }

    private void handlePause() {
        sdk.getLogger().debug("SessionTracker", "Application Paused");

        // Notify in-process listeners
        sdk.getBroadcastManager().sendBroadcastSync(new Intent("com.applovin.application_paused"), null);

        // Skip tracking while resume tracking is suppressed
        if (skipNextResume.get()) return;

        // Unlike handleResume, the pause path only reads skipNextResume and leaves it set, so the
        // next resume still consumes it.
        final boolean isTimeoutEnabled = sdk.getStoredSettingValue(SettingKeys.sessionTimeoutEnabled).booleanValue();
        final long timeoutMillis = sdk.getStoredSettingValue(SettingKeys.pauseTimeoutMinutes).longValue();

        // Track a pause event unless one was tracked too recently
        long timeoutMillisExpected = TimeUnit.MINUTES.toMillis(timeoutMillis);
        if (lastPausedTime == null || System.currentTimeMillis() - lastPausedTime.getTime() >= timeoutMillisExpected) {
            ((EventServiceImpl) sdk.getEventService()).trackEvent("paused");

            if (isTimeoutEnabled) lastPausedTime = new Date();
        }

        // Same stamping rule as for resume, but it uses pauseTimeoutMinutes and lastPausedTime.
        if (!isTimeoutEnabled) lastPausedTime = new Date();
    }

    // Whether the app is currently in the background
    public boolean isSkippingResume() {
        return isPaused.get();
    }

    /**
     * The next handleResume still broadcasts but skips tracking, and pause tracking is blocked
     * until that resume clears the flag.
     */
    public void suppressNextResume() {
        skipNextResume.set(true);
    }

    /**
     * Clears the flag without waiting for a resume to consume it.
     */
    public void allowNextResume() {
        skipNextResume.set(false);
    }
}
