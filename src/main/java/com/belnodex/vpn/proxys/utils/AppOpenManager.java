package com.belnodex.vpn.proxys.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.belnodex.vpn.proxys.activity.SplashScreenActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an AdMob app-open ad when the app comes back to the foreground. Constructing it registers
 * it for the application's activity lifecycle callbacks and starts loading the first ad. The app
 * counts as back in the foreground when the first activity starts after all were stopped (a
 * configuration change does not count). No ad is shown over the splash screen or while one is
 * showing; a used ad is replaced by a new load, and a loaded ad is dropped after four hours.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppOpenManager";
    /** AdMob's published test unit for app-open ads. */
    static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    static final long AD_EXPIRY_MS = 4L * 60 * 60 * 1000;

    private final Application application;
    private Activity currentActivity;
    private AppOpenAd appOpenAd;
    private long loadTime;
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private int startedActivities;
    private boolean changingConfigurations;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    /** Loads an ad unless one is loading or a fresh one is ready. */
    public void fetchAd() {
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = SystemClock.elapsedRealtime();
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
                Log.d(TAG, "app open ad failed to load: " + loadAdError);
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
    }

    /** True when a loaded ad is held and is not older than four hours. */
    public boolean isAdAvailable() {
        return appOpenAd != null && SystemClock.elapsedRealtime() - loadTime < AD_EXPIRY_MS;
    }

    public boolean isShowingAd() {
        return isShowingAd;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Shows the held ad over the current activity if it may be shown now; otherwise starts a load
     * when none is held.
     */
    public void showAdIfAvailable() {
        if (isShowingAd) {
            return;
        }
        if (!isAdAvailable()) {
            appOpenAd = null;
            fetchAd();
            return;
        }
        Activity activity = currentActivity;
        if (activity == null || activity instanceof SplashScreenActivity || activity.isFinishing()) {
            return;
        }
        AppOpenAd ad = appOpenAd;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                isShowingAd = false;
                appOpenAd = null;
                fetchAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isShowingAd = false;
                appOpenAd = null;
                fetchAd();
            }
        });
        isShowingAd = true;
        ad.show(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isShowingAd) {
            currentActivity = activity;
        }
        startedActivities++;
        if (startedActivities == 1 && !changingConfigurations) {
            showAdIfAvailable();
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
