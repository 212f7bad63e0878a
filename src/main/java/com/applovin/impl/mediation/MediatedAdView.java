/*
 * Banner-style mediated ad that reads refresh, size, background colour and viewability thresholds
 * from the ad object. When the ad object does not have a value, each getter falls back to the full
 * response or a stored SDK setting. A missing size falls back to the format's standard size, and
 * the view is taken from the attached adapter wrapper only once isReadyToDisplay holds.
 */
package com.applovin.impl.mediation;

import android.view.View;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

public class MediatedAdView
    extends MediatedAd
{
    private MediatedAdView(MediatedAdView other, AdapterWrapper adapterWrapper)
    {
        // The copy keeps the same JSON objects and sdk and takes only the new wrapper.
        super(other.getAdObject(), other.getFullResponse(), adapterWrapper, other.sdk);
    }

    public MediatedAdView(final JSONObject adObject,
                          final JSONObject fullResponse,
                          final CoreSdk sdk)
    {
        super(adObject, fullResponse, null, sdk);
    }

    @Override
    public MediatedAd withAdapterWrapper(AdapterWrapper adapterWrapper)
    {
        return new MediatedAdView(this, adapterWrapper);
    }

    public boolean isAdRefreshEnabled()
    {
        // Zero counts as enabled; only a negative interval turns refresh off.
        return (getAdRefreshMs() >= 0L);
    }

    public long getAdRefreshMs()
    {
        //
        // Returns a negative number when ad refresh is disabled or not configured.
        //

        final long refreshSeconds = getAdObjectLong("ad_refresh_ms", -1L);

        // A negative ad object value means "not set", so the full response is tried next and then
        // the stored AD_REFRESH_MS setting.
        if (refreshSeconds >= 0) return refreshSeconds;

        return getFullResponseLong("ad_refresh_ms", sdk.getStoredSettingValue(SettingKeys.AD_REFRESH_MS));
    }

    public boolean isProeEnabled()
    {
        return getAdObjectBoolean("proe", sdk.getStoredSettingValue(SettingKeys.PROE));
    }

    public long getBackgroundColor()
    {
        String backgroundColor = getAdObjectString("bg_color", null);
        return Utils.parseColor(backgroundColor);
    }

    public int getAdViewHeight()
    {
        // -2 marks a missing key, so a stored value such as -1 is returned as is; when the key is
        // absent, the height comes from the format's standard size, and a non-ad-view format
        // throws.
        final int viewHeight = getAdObjectInt("ad_view_height", -2);
        if (viewHeight == -2)
        {
            MaxAdFormat adFormat = getFormat();
            if (adFormat.isAdViewAd())
            {
                return adFormat.getSize().getHeight();
            }
            else
            {
                throw new IllegalStateException("Invalid ad format");
            }
        }
        return viewHeight;
    }

    public int getAdViewWidth()
    {
        // Same -2 rule as getAdViewHeight, applied to the width.
        final int viewWidth = getAdObjectInt("ad_view_width", -2);
        if (viewWidth == -2)
        {
            MaxAdFormat adFormat = getFormat();
            if (adFormat.isAdViewAd())
            {
                return adFormat.getSize().getWidth();
            }
            else
            {
                throw new IllegalStateException("Invalid ad format");
            }
        }
        return viewWidth;
    }

    @Nullable
    public View getAdView()
    {
        View adView = null;
        // Returns null while not ready; once ready, a wrapper with no view is treated as an error
        // and throws.
        if (isReadyToDisplay() && adapterWrapper != null)
        {
            adView = adapterWrapper.getAdView();
            if (adView == null)
            {
                throw new IllegalStateException("Ad-view based ad is missing an ad view");
            }
        }
        return adView;
    }

    public long getViewabilityImpDelayMs()
    {
        return getAdObjectLong("viewability_imp_delay_ms", sdk.getStoredSettingValue(SettingKeys.VIEWABILITY_IMP_DELAY_MS));
    }

    public float getViewabilityMinAlpha()
    {
        // The stored setting is divided by 100, e.g. 10 becomes 0.1, while an ad object value is
        // used unscaled.
        return getAdObjectFloat("viewability_min_alpha", sdk.getStoredSettingValue(SettingKeys.VIEWABILITY_MIN_ALPHA) / 100.0f);
    }

    public int getViewabilityMinPixels()
    {
        return getAdObjectInt("viewability_min_pixels", -1);
    }

    public boolean hasViewabilityMinPixels()
    {
        // Zero counts as configured; only the -1 default or another negative value means no pixel
        // minimum.
        return getViewabilityMinPixels() >= 0;
    }

    public long getViewabilityTimerMinVisibleMs()
    {
        return getAdObjectLong("viewability_timer_min_visible_ms", sdk.getStoredSettingValue(SettingKeys.VIEWABILITY_TIMER_MIN_VISIBLE_MS));
    }

    public int getViewabilityMinWidth()
    {
        // Only BANNER, MREC and LEADER have a setting default; every other format returns 0
        // without reading the ad object.
        MaxAdFormat format = getFormat();
        SettingKeys<Integer> minWidth = null;
        if (format == MaxAdFormat.BANNER)
        {
            minWidth = SettingKeys.BANNER_VIEWABILITY_MIN_WIDTH;
        }
        else if (format == MaxAdFormat.MREC)
        {
            minWidth = SettingKeys.MREC_VIEWABILITY_MIN_WIDTH;
        }
        else if (format == MaxAdFormat.LEADER)
        {
            minWidth = SettingKeys.LEADER_VIEWABILITY_MIN_WIDTH;
        }

        // All three formats read the same "viewability_min_width" key; only the fallback setting
        // differs by format.
        if (minWidth != null)
        {
            return getAdObjectInt("viewability_min_width", sdk.getStoredSettingValue(minWidth));
        }

        return 0;
    }

    public int getViewabilityMinHeight()
    {
        MaxAdFormat format = getFormat();
        SettingKeys<Integer> minHeight = null;
        if (format == MaxAdFormat.BANNER)
        {
            minHeight = SettingKeys.BANNER_VIEWABILITY_MIN_HEIGHT;
        }
        else if (format == MaxAdFormat.MREC)
        {
            minHeight = SettingKeys.MREC_VIEWABILITY_MIN_HEIGHT;
        }
        else if (format == MaxAdFormat.LEADER)
        {
            minHeight = SettingKeys.LEADER_VIEWABILITY_MIN_HEIGHT;
        }

        if (minHeight != null)
        {
            // Same lookup as the minimum width, using "viewability_min_height" and the format's
            // height setting as the default.
            return getAdObjectInt("viewability_min_height", sdk.getStoredSettingValue(minHeight));
        }

        return 0;
    }
}
