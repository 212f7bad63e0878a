/* Stand-in for AdMob's AppOpenAd: a load gives a blank ad on the main looper; show reports shown, then dismissed. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Load ignores the ad unit and orientation, makes no request and always succeeds, unlike AdMob, so
 * onAdFailedToLoad never fires. Show draws nothing: it posts onAdShowedFullScreenContent, then
 * onAdDismissedFullScreenContent in a later post. A second show on the same ad posts
 * ERROR_CODE_AD_REUSED instead.
 */
public abstract class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
            AppOpenAdLoadCallback loadCallback) {
        final AppOpenAd ad = new BlankAppOpenAd();
        post(() -> loadCallback.onAdLoaded(ad));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class BlankAppOpenAd extends AppOpenAd {

        private FullScreenContentCallback callback;
        private boolean shown;

        @Override
        public synchronized void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            Log.d("AppOpenAd", "show over " + activity.getClass().getSimpleName());
            final boolean reused;
            synchronized (this) {
                reused = shown;
                shown = true;
            }
            if (reused) {
                post(() -> {
                    FullScreenContentCallback current = currentCallback();
                    if (current != null) {
                        current.onAdFailedToShowFullScreenContent(new AdError(
                                FullScreenContentCallback.ERROR_CODE_AD_REUSED,
                                "The ad has already been shown.", "com.google.android.gms.ads"));
                    }
                });
                return;
            }
            post(() -> {
                FullScreenContentCallback current = currentCallback();
                if (current != null) {
                    current.onAdShowedFullScreenContent();
                }
                post(() -> {
                    FullScreenContentCallback dismissCallback = currentCallback();
                    if (dismissCallback != null) {
                        dismissCallback.onAdDismissedFullScreenContent();
                    }
                });
            });
        }

        private synchronized FullScreenContentCallback currentCallback() {
            return callback;
        }
    }
}
