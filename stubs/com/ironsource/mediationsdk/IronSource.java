/* Stand-in for IronSource's mediation SDK facade: a static, per-process interstitial and banner state that serves blank placeholders and reaches no network. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.EnumSet;
import java.util.Set;

public abstract class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }

    private static final String TAG = "IronSource";
    // Error codes as the SDK reports them: init failed / no ads to show.
    private static final int ERROR_CODE_INIT_FAILED = 508;
    private static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    private static final Set<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;
    private static Activity currentActivity;

    public static synchronized void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
        currentActivity = activity;
        if (adUnits == null || adUnits.length == 0) {
            // Without explicit units the SDK initialises all of them.
            initializedUnits.addAll(EnumSet.allOf(AD_UNIT.class));
        } else {
            for (AD_UNIT unit : adUnits) {
                if (unit != null) {
                    initializedUnits.add(unit);
                }
            }
        }
    }

    public static synchronized void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static synchronized boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** Reports ready (or a load failure before init) on the main looper to the listener set at that time. */
    public static void loadInterstitial() {
        post(() -> {
            InterstitialListener listener;
            boolean initialized;
            synchronized (IronSource.class) {
                initialized = initializedUnits.contains(AD_UNIT.INTERSTITIAL);
                if (initialized) {
                    interstitialReady = true;
                }
                listener = interstitialListener;
            }
            if (listener == null) {
                return;
            }
            if (initialized) {
                listener.onInterstitialAdReady();
            } else {
                listener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_CODE_INIT_FAILED,
                        "init() must be called with INTERSTITIAL before loadInterstitial()"));
            }
        });
    }

    /** Shows the blank ad: opened and show succeeded, then closed, each posted to the main looper. */
    public static void showInterstitial(String placementName) {
        final boolean ready;
        synchronized (IronSource.class) {
            ready = interstitialReady;
            // A shown ad is used up; the next show needs a new load.
            interstitialReady = false;
        }
        if (!ready) {
            post(() -> {
                InterstitialListener listener = currentInterstitialListener();
                if (listener != null) {
                    listener.onInterstitialAdShowFailed(new IronSourceError(ERROR_CODE_NO_ADS_TO_SHOW,
                            "No ads to show for placement " + placementName));
                }
            });
            return;
        }
        Log.d(TAG, "showInterstitial placement=" + placementName);
        post(() -> {
            InterstitialListener listener = currentInterstitialListener();
            if (listener != null) {
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
            }
            post(() -> {
                InterstitialListener closeListener = currentInterstitialListener();
                if (closeListener != null) {
                    closeListener.onInterstitialAdClosed();
                }
            });
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized InterstitialListener currentInterstitialListener() {
        return interstitialListener;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /** Shows the blank placeholder banner on the main looper once the banner unit is initialised. */
    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner == null) {
            Log.e(TAG, "loadBanner: banner layout is null");
            return;
        }
        post(() -> {
            boolean initialized;
            synchronized (IronSource.class) {
                initialized = initializedUnits.contains(AD_UNIT.BANNER);
            }
            if (initialized) {
                banner.showPlaceholder();
            } else {
                Log.e(TAG, "loadBanner: init() must be called with BANNER first");
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner == null) {
            Log.e(TAG, "destroyBanner: banner layout is null");
            return;
        }
        banner.destroy();
    }

    public static synchronized void onResume(Activity activity) {
        currentActivity = activity;
    }

    public static synchronized void onPause(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
