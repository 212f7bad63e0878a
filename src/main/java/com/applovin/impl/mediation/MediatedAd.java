/*
 * Wraps one mediated ad's JSON ad object and the response it came in, and pairs them with an
 * AdapterWrapper that can be attached through a copy made by withAdapterWrapper and later
 * detached. createMediatedAd picks the concrete subclass from the response's "ad_format". Load
 * timing is stored as elapsed-realtime stamps inside the ad object, so markLoadStarted and
 * markLoadCompleted must both run before getLoadLatencyMs gives a real figure. Revenue data and ad
 * values are read from nested JSON objects in the ad object, and all reads go through the locked
 * accessors of MediationAdapterSpec.
 */
package com.applovin.impl.mediation;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class MediatedAd
    extends MediationAdapterSpec
    implements MaxAd
{
    /**
     * Null until a copy is built with a wrapper; detachAdapterWrapper sets it back to null, and
     * isReadyToDisplay then reports not ready.
     */
    protected AdapterWrapper adapterWrapper;
    /**
     * Returned as the AtomicBoolean itself, so callers can test and set it atomically instead of
     * going through a getter and setter pair.
     */
    private final AtomicBoolean loaded = new AtomicBoolean();

    protected MediatedAd(JSONObject adObject, JSONObject fullResponse, AdapterWrapper adapterWrapper, CoreSdk sdk)
    {
        super(adObject, fullResponse, sdk);
        this.adapterWrapper = adapterWrapper;
    }

    public static MediatedAd createMediatedAd(JSONObject adObject, JSONObject fullResponse, CoreSdk sdk)
    {
        // Here the format comes from the full response only, whereas getFormat lets the ad
        // object's "ad_format" take precedence.
        String adFormatStr = JsonUtils.getString(fullResponse, "ad_format", null);
        MaxAdFormat adFormat = MaxAdFormat.formatFromString(adFormatStr);
        // Checked in order: ad-view formats, then native, then fullscreen; any other format ends
        // in the exception below.
        if (adFormat.isAdViewAd())
        {
            return new MediatedAdView(adObject, fullResponse, sdk);
        }
        else if (adFormat == MaxAdFormat.NATIVE)
        {
            return new MediatedNativeAd(adObject, fullResponse, sdk);
        }
        else if (adFormat.isFullscreenAd())
        {
            return new MediatedFullscreenAd(adObject, fullResponse, sdk);
        }
        else
        {
            throw new IllegalArgumentException("Unsupported ad format: " + adFormatStr);
        }
    }

    /**
     * Subclasses build the copy from the same ad object and full response references, so stamps
     * written through one instance are seen by the other.
     */
    public abstract MediatedAd withAdapterWrapper(AdapterWrapper adapterWrapper);

    public void markLoadStarted()
    {
        // elapsedRealtime is monotonic and ignores wall-clock changes, so the difference of two
        // stamps is a true duration.
        putAdObjectLong("load_started_time_ms", SystemClock.elapsedRealtime());
    }

    public void markLoadCompleted()
    {
        putAdObjectLong("load_completed_time_ms", SystemClock.elapsedRealtime());
    }

    public @Nullable Float getMbrRatio()
    {
        return getAdObjectBoxedFloat("r_mbr", null);
    }

    public long getBidExpirationMs()
    {
        // The ad object's value wins; otherwise "bid_expiration_ms" from the server parameters
        // bundle, with -1 when neither has it.
        return getAdObjectLong("bid_expiration_ms", BundleUtils.getLong("bid_expiration_ms", -1L, getServerParameters()));
    }

    public boolean isReadyToDisplay()
    {
        // All three must hold: a wrapper is attached, it reports ready, and it reports showable.
        return adapterWrapper != null && adapterWrapper.isReady() && adapterWrapper.isShowable();
    }

    public AdapterWrapper getAdapterWrapper()
    {
        return adapterWrapper;
    }

    public void detachAdapterWrapper()
    {
        adapterWrapper = null;
    }

    public AtomicBoolean getLoaded()
    {
        return loaded;
    }

    @Nullable
    public String getBidResponse()
    {
        return getAdObjectString("bid_response", null);
    }

    @Nullable
    public String getThirdPartyAdPlacementId()
    {
        return getAdObjectString("third_party_ad_placement_id", null);
    }

    @NonNull
    public JSONObject getRevenueParameters()
    {
        return getAdObjectJsonObject("revenue_parameters", new JSONObject());
    }

    @NonNull
    public String getRevenueEvent()
    {
        // Never null: a missing revenue_parameters object becomes an empty one, and a missing
        // event becomes "".
        return JsonUtils.getString(getRevenueParameters(), "revenue_event", "");
    }

    private long getLoadStartedTimeMs()
    {

        return getAdObjectLong("load_started_time_ms", 0);
    }

    public long getLoadCompletedTimeMs()
    {
        return getAdObjectLong("load_completed_time_ms", 0);
    }

    public long getLoadLatencyMs()
    {
        // A start stamp of 0 means markLoadStarted never ran, so -1 is returned; e.g. started 1000
        // and completed 1250 gives 250.
        return getLoadStartedTimeMs() > 0
            ? getLoadCompletedTimeMs() - getLoadStartedTimeMs()
            : -1L;
    }

    @NonNull
    public JSONObject getAdValues()
    {
        return getAdObjectJsonObject("ad_values", new JSONObject());
    }

    @Override
    @NonNull
    public String getAdUnitId()
    {
        return getFullResponseString("ad_unit_id", "");
    }

    @Override
    @NonNull
    public MaxAdFormat getFormat()
    {
        // The ad object's format wins, with the full response's "ad_format" as the default.
        String format = getAdObjectString("ad_format", getFullResponseString("ad_format", null));
        return MaxAdFormat.formatFromString(format);
    }

    @Override
    @Nullable
    public String getAdValue(@Nullable String key)
    {
        return getAdValue(key, null);
    }

    @Override
    @Nullable
    public String getAdValue(@Nullable String key, @Nullable String defaultString)
    {
        return JsonUtils.getString(getAdValues(), key, defaultString);
    }

    public String getEventId()
    {
        return getFullResponseString("event_id", "");
    }

    @Override
    @NonNull
    public String getNetworkName()
    {
        return getAdObjectString("network_name", "");
    }

    @Override
    @Nullable
    public String getCreativeId()
    {
        return getAdObjectString("creative_id", null);
    }

    @Override
    public double getRevenue()
    {
        // Unlike getRevenueParameters this passes null as the default object, and the revenue
        // reads as -1 when it is not present.
        JSONObject revenueParameters = getAdObjectJsonObject("revenue_parameters", null);
        return JsonUtils.getDouble(revenueParameters, "revenue", -1);
    }

    @Override
    public String toString()
    {
        return "MediatedAd{" +
            "thirdPartyAdPlacementId=" + getThirdPartyAdPlacementId() +
            ", adUnitId=" + getAdUnitId() +
            ", format=" + getFormat().getLabel() +
            ", networkName='" + getNetworkName() + '\'' +
            '}';
    }

    public void setCreativeIdFromBundle(final Bundle adapterExtraParameters)
    {
        // Only writes when the bundle carries the key, so an existing creative id is kept when the
        // bundle lacks one.
        if (adapterExtraParameters != null && adapterExtraParameters.containsKey("creative_id"))
        {
            final String creativeId = BundleUtils.getString("creative_id", adapterExtraParameters);
            putAdObjectString("creative_id", creativeId);
        }
    }
}
