/*
 * Fullscreen mediated ad that adds expiry, hide and display-delay timings and the nia texts, each
 * read from the ad object first. It also keeps display state. Copies made by withAdapterWrapper
 * take the hidden flag and the pending-presenter slot by reference, so every copy of one ad sees
 * the same hidden state and pending callback, while each copy gets its own displayed flag. The
 * pending presenter is a one-shot slot: setPendingPresenter fills it and takePendingPresenter
 * empties it atomically.
 */
package com.applovin.impl.mediation;

import android.os.SystemClock;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.PendingAdCallback;
import com.applovin.impl.sdk.setting.SettingKeys;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class MediatedFullscreenAd
    extends MediatedAd
{
    private final AtomicBoolean                             displayed = new AtomicBoolean();
    private final AtomicBoolean                             hidden;
    private final AtomicReference<PendingAdCallback>        pendingPresenter;

    private MediatedFullscreenAd(MediatedFullscreenAd other, AdapterWrapper adapterWrapper)
    {
        super(other.getAdObject(), other.getFullResponse(), adapterWrapper, other.sdk);
        // Shared with the source instance, not copied, so markHidden on either one is seen by
        // both.
        pendingPresenter = other.pendingPresenter;
        hidden = other.hidden;
    }

    public MediatedFullscreenAd(final JSONObject adObject,
                                final JSONObject fullResponse,
                                final CoreSdk sdk)
    {
        super(adObject, fullResponse, null, sdk);
        pendingPresenter = new AtomicReference<PendingAdCallback>();
        hidden = new AtomicBoolean();
    }

    @Override
    public MediatedAd withAdapterWrapper(AdapterWrapper adapterWrapper)
    {
        return new MediatedFullscreenAd(this, adapterWrapper);
    }

    public long getAdExpirationMs()
    {
        // -1 means "not set in the ad object"; the full response is tried next, then the stored
        // AD_EXPIRATION_MS setting.
        long adExpirationMs = getAdObjectLong("ad_expiration_ms", -1L);
        if (adExpirationMs >= 0L)
        {
            return adExpirationMs;
        }

        return getFullResponseLong("ad_expiration_ms", sdk.getStoredSettingValue(SettingKeys.AD_EXPIRATION_MS));
    }

    public long getAdHiddenTimeoutMs()
    {
        long liveRefreshSecs = getAdObjectLong("ad_hidden_timeout_ms", -1L);
        if (liveRefreshSecs >= 0L)
        {
            return liveRefreshSecs;
        }

        return getFullResponseLong("ad_hidden_timeout_ms", sdk.getStoredSettingValue(SettingKeys.AD_HIDDEN_TIMEOUT_MS));
    }

    public AtomicBoolean getDisplayed()
    {
        return displayed;
    }

    public boolean isHidden()
    {
        return hidden.get();
    }

    public void markHidden()
    {
        hidden.set(true);
    }

    public PendingAdCallback takePendingPresenter()
    {
        // getAndSet(null) hands the callback to exactly one caller; a second take returns null
        // until a new one is set.
        return pendingPresenter.getAndSet(null);
    }

    public void setPendingPresenter(final PendingAdCallback pendingAdCallback)
    {
        pendingPresenter.set(pendingAdCallback);
    }

    public boolean isNiaEnabled()
    {
        // Ad object first, then the full response, with false when neither has it.
        return getAdObjectBoolean("show_nia", getFullResponseBoolean("show_nia", false));
    }

    public String getNiaTitle()
    {
        return getAdObjectString("nia_title", getFullResponseString("nia_title", ""));
    }

    public String getNiaButtonTitle()
    {
        return getAdObjectString("nia_button_title", getFullResponseString("nia_button_title", ""));
    }

    public String getNiaMessage()
    {
        return getAdObjectString("nia_message", getFullResponseString("nia_message", ""));
    }

    public long getAdHiddenOnDismissCallbackDelayMs()
    {
        long delay = getAdObjectLong("ad_hidden_on_ad_dismiss_callback_delay_ms", -1L);
        if (delay >= 0L)
        {
            return delay;
        }

        return getFullResponseLong("ad_hidden_on_ad_dismiss_callback_delay_ms", sdk.getStoredSettingValue(SettingKeys.AD_HIDDEN_ON_AD_DISMISS_CALLBACK_DELAY_MS));
    }

    public long getTimeSinceLoadCompletedMs()
    {
        // Measured from the completion stamp, e.g. completed at 5000 and now 8000 gives 3000; -1
        // if markLoadCompleted never ran.
        final long timeSinceLoadCompletedMs = getLoadCompletedTimeMs() > 0 ? SystemClock.elapsedRealtime() - getLoadCompletedTimeMs() : -1L;

        return timeSinceLoadCompletedMs;
    }

    public long getFullscreenDisplayDelayMs()
    {
        long delay = getAdObjectLong("fullscreen_display_delay_ms", -1L);
        if (delay >= 0L)
        {
            return delay;
        }

        // Unlike the other timings, this skips the full response and goes straight to the stored
        // setting.
        return sdk.getStoredSettingValue(SettingKeys.FULLSCREEN_DISPLAY_DELAY_MS);
    }

    public long getAdHiddenMinDelayMs()
    {
        long adHiddenMinDelayMs = getAdObjectLong("ahdm", sdk.getStoredSettingValue(SettingKeys.AD_HIDDEN_MIN_DELAY_MS));
        return adHiddenMinDelayMs;
    }

    public boolean shouldScheduleAdHiddenOnAdDismiss()
    {
        // An absent key and an explicit false look the same here, so an ad object false does not
        // stop the full response or setting from turning scheduling on.
        final boolean shouldSchedule = getAdObjectBoolean("schedule_ad_hidden_on_ad_dismiss", false);

        if (shouldSchedule)
        {
            return shouldSchedule;
        }

        return getFullResponseBoolean("schedule_ad_hidden_on_ad_dismiss", sdk.getStoredSettingValue(SettingKeys.SCHEDULE_AD_HIDDEN_ON_AD_DISMISS));
    }

    public String getBCode()
    {
        return getAdObjectString("bcode", "");
    }

    public String getMCode()
    {
        return getFullResponseString("mcode", "");
    }
}
