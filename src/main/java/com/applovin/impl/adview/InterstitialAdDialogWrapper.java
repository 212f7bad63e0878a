/*
 * Loads and presents interstitial ads, then launches a fullscreen activity that can find this
 * wrapper again by a random id. show() asks the SDK ad service for the next interstitial and hands
 * it to showAndRender. That method resolves the ad to a BaseDirectAd, registers the wrapper in a
 * static map, may show a no-network alert, and then schedules the launch through
 * DelayedLaunchRunnable after a configured delay. The launched activity gets the wrapper id and
 * SDK key as intent extras. The static flags isActive and isDismissed are shared by all instances:
 * each constructor sets them, and markDismissed flips them.
 */
package com.applovin.impl.adview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StrictMode;
import android.text.TextUtils;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.SessionEvent;
import com.applovin.impl.sdk.ad.BaseDirectAd;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.ConnectionUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InterstitialAdDialogWrapper implements AppLovinInterstitialAdDialog {

    /**
     * Process-wide flags shared by every instance, so a newly constructed wrapper overwrites
     * whatever state an earlier one left.
     */
    public static volatile boolean isActive = false;
    public static volatile boolean isDismissed = false;

    /**
     * Maps wrapperId to wrapper. Entries are added in prepareAndPresent and removed in
     * markDismissed, so getWrapper returns null before presentation and after dismissal.
     */
    private static final Map<String, InterstitialAdDialogWrapper> wrappers = Collections.synchronizedMap(new HashMap<String, InterstitialAdDialogWrapper>());

    /**
     * Held weakly so the wrapper doesn't keep the caller's context alive; showAndRender reports
     * adHidden once it has been cleared.
     */
    private final WeakReference<Context> contextRef;

    private volatile BaseDirectAd currentAd;
    private final String wrapperId;
    private volatile AppLovinAdLoadListener adLoadListener;
    private volatile AppLovinAdClickListener adClickListener;
    private volatile AppLovinAdDisplayListener adDisplayListener;
    private volatile AppLovinAdVideoPlaybackListener videoPlaybackListener;
    private volatile Dismissible dismissListener;
    private volatile BaseDirectAd.AdTarget adTarget;

    protected final CoreSdk sdkCore;

    public InterstitialAdDialogWrapper(AppLovinSdk sdk, Context context) {
        if (sdk == null) {
            throw new IllegalArgumentException("No sdk specified");
        } else if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }

        sdkCore = sdk.coreSdk;
        // A random UUID gives each instance its own registry key, which is also sent to the
        // launched activity as an intent extra.
        wrapperId = UUID.randomUUID().toString();
        contextRef = new WeakReference<Context>(context);
        // Constructing any wrapper marks the interstitial active again, even if an earlier one was
        // dismissed.
        isActive = true;
        isDismissed = false;
    }

    public void setDismissListener(Dismissible dismissibleListener) {
        this.dismissListener = dismissibleListener;
    }

    public static InterstitialAdDialogWrapper getWrapper(final String wrapperId) {
        return wrappers.get(wrapperId);
    }

    /**
     * The listener is read when the posted task runs on the UI thread, so a listener set in the
     * meantime is the one called.
     */
    private void notifyFailedToReceiveAd(final int errorCode) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adLoadListener != null) {
                    adLoadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    /**
     * @return CoreSdk reference used for initializing this wrapper.
     */

    public CoreSdk getSdkCore() {
        return sdkCore;
    }

    public BaseDirectAd getAd() {
        return currentAd;
    }

    /**
     * Requires currentAd, which prepareAndPresent sets before scheduling the launch. The
     * fullscreen activity is chosen when isFs2Enabled() is true, otherwise the interstitial
     * activity.
     */
    final void launchActivity(final Context context) {
        Class<?> targetActivity = currentAd.isFs2Enabled() ?
                com.applovin.adview.AppLovinFullscreenActivity.class :
                com.applovin.adview.AppLovinInterstitialActivity.class;

        Intent activityIntent = new Intent(context, targetActivity);

        // The id is the key under which prepareAndPresent registered this wrapper, so getWrapper
        // can resolve it.
        activityIntent.putExtra("com.applovin.interstitial.wrapper_id", wrapperId);
        activityIntent.putExtra("com.applovin.interstitial.sdk_key", sdkCore.getSdkKey());

        // These static fields keep a strong reference to this wrapper until they are overwritten.
        InterstitialWrapperHolder.lastKnownWrapper = InterstitialAdDialogWrapper.this;
        AppLovinFullscreenActivity.parentInterstitialWrapper = InterstitialAdDialogWrapper.this;

        // Permits disk reads while the activity starts; the previous policy is returned here and
        // restored afterwards.
        final StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();

        if (context instanceof Activity) {
            context.startActivity(activityIntent);

            Activity activity = (Activity) context;

            // Disable ads opening and closing animations.
            activity.overridePendingTransition(0, 0);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }

        // Restore the original thread policy.
        StrictMode.setThreadPolicy(threadPolicy);
    }

    /**
     * The alert appears only when all four conditions hold: the event id is empty, shouldShowNia()
     * is true, the network is down, and the context is an Activity. Because the button has no
     * handler, the callback runs when the alert is dismissed by any means. Otherwise the callback
     * runs at once.
     */
    private void showWithOptionalAlert(BaseDirectAd ad, Context context, final Runnable callback) {
        if (TextUtils.isEmpty(ad.getEventId()) && ad.shouldShowNia() && !ConnectionUtils.isNetworkConnected(context) && context instanceof Activity) {

            final AlertDialog modalDialog =  new AlertDialog.Builder(context)
                    .setTitle(ad.getNiaTitle())
                    .setMessage(ad.getNiaMessage())
                    .setPositiveButton(ad.getNiaButtonTitle(), null)
                    .create();

            modalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    callback.run();
                }
            });

            modalDialog.show();
        } else {
            callback.run();
        }
    }

    public AppLovinAdVideoPlaybackListener getVideoPlaybackListener() {
        return videoPlaybackListener;
    }

    @Override
    public void setAdDisplayListener(final AppLovinAdDisplayListener adDisplayListener) {
        this.adDisplayListener = adDisplayListener;
    }

    @Override
    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public AppLovinAdClickListener getAdClickListener() {
        return adClickListener;
    }

    public AppLovinAdDisplayListener getAdDisplayListener() {
        return adDisplayListener;
    }

    @Override
    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        this.videoPlaybackListener = videoPlaybackListener;
    }

    public BaseDirectAd.AdTarget getAdTarget() {
        return adTarget;
    }

    /**
     * After this, getWrapper(wrapperId) returns null and the shared flags report dismissal.
     */
    public void markDismissed(){
        isActive = false;
        isDismissed = true;
        wrappers.remove(wrapperId);

        BaseDirectAd lastAd = currentAd;
    }

    @Override
    public boolean isAdReadyToDisplay() {
        final CoreSdk sdk = sdkCore;
        return sdk.getAdService().hasPreloadedAd(AppLovinAdSize.INTERSTITIAL);
    }

    @Override
    public void show() {
        loadAd(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {
                notifyAdReceived(ad);
                showAndRender(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                notifyFailedToReceiveAd(errorCode);
            }
        });
    }

    /**
     * show() passes its own listener here, not the one set through setAdLoadListener.
     */
    protected void loadAd(AppLovinAdLoadListener adLoadListener) {
        final CoreSdk sdk = sdkCore;

        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, adLoadListener);
    }

    @Override
    public void showAndRender(AppLovinAd ad) {
        final CoreSdk sdk = sdkCore;
        final Context context = getContext();

        // The weak context was cleared, so the display listener gets adHidden instead of a show.
        if (context == null) {
            sdk.getLogger().errorMessage("InterstitialAdDialogWrapper", "Failed to show interstitial: stale activity reference provided");

            notifyAdHidden(ad);
            return;
        }

        // The result may be a different object from the ad passed in; null ends with adHidden.
        final AppLovinAd maybeSource = Utils.maybeRetrieveNonDummyAd(ad, sdk);

        if (maybeSource == null) {
            sdk.getLogger().errorMessage("InterstitialAdDialogWrapper", "Failed to show ad: " + ad);
            notifyAdHidden(ad);

            return;
        }

        // With SHOW_AD_ONLY_ONCE set, showing an already-shown ad throws instead of calling back.
        // The cast requires the resolved ad to be an AppLovinAdBase.
        if (((AppLovinAdBase) maybeSource).hasShown() && sdk.getStoredSettingValue(SettingKeys.SHOW_AD_ONLY_ONCE).booleanValue()) {
            throw new IllegalStateException("Failed to display ad - ad can only be displayed once. Load the next ad.");
        }

        // Only a BaseDirectAd can be presented; any other type ends with adHidden for the resolved
        // ad.
        if (maybeSource instanceof BaseDirectAd) {
            final BaseDirectAd ableToCast = (BaseDirectAd) maybeSource;
            prepareAndPresent(ableToCast, context);
        } else {
            sdk.getLogger().errorMessage("InterstitialAdDialogWrapper", "Failed to show interstitial: unknown ad type provided: '" + maybeSource + "'");
            notifyAdHidden(maybeSource);
        }
    }

    private void prepareAndPresent(BaseDirectAd ad, Context context) {

        final CoreSdk sdk = sdkCore;
        // Without a configuration, interaction is enabled on the ad and a MISSING_CONFIG_ON_SHOW
        // event is recorded, but presentation still continues.
        if (sdk.getConfiguration() == null) {
            ad.setInteractionEnabled(true);

            sdk.getPreferenceStore().record(SessionEvent.MISSING_CONFIG_ON_SHOW);
        }

        // Registered before the launch is scheduled, so getWrapper(wrapperId) already finds this
        // wrapper when launchActivity runs.
        wrappers.put(wrapperId, this);

        // The garbage collection request is queued on a background executor, so it doesn't hold up
        // presentation.
        if (sdk.getStoredSettingValue(SettingKeys.RUN_GC_BEFORE_SHOW)) {
            sdk.getTaskQueue().getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    System.gc();
                }
            });
        }

        // launchActivity reads currentAd, so it has to be set before the launch is scheduled.
        this.currentAd = ad;
        this.adTarget = currentAd.getAdTarget();

        // Negative settings are clamped, so a stored -200 becomes 0 and the launch is posted
        // without delay, while 500 delays it by half a second.
        final long delay = Math.max(0, sdk.getStoredSettingValue(SettingKeys.PRESENT_DELAY_MILLIS));
        sdk.getLogger().debug("InterstitialAdDialogWrapper", "Presenting ad with delay of " + delay);

        // The delay starts only after any no-network alert is dismissed, because the
        // DelayedLaunchRunnable is the alert's callback.
        showWithOptionalAlert(ad, context, new DelayedLaunchRunnable(this, context, delay));
    }

    private void notifyAdReceived(final AppLovinAd ad) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adLoadListener != null) {
                    adLoadListener.adReceived(ad);
                }
            }
        });
    }

    /**
     * Unlike the load callbacks, this one is called directly on the current thread.
     */
    private void notifyAdHidden(AppLovinAd ad) {
        if (adDisplayListener != null) {
            adDisplayListener.adHidden(ad);
        }
    }

    private Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    @Override
    public String toString() {
        return String.format("AppLovinInterstitialAdDialog{}");
    }
}
