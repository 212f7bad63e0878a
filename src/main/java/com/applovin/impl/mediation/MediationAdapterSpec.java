/*
 * Holds one network entry's JSON ad object, the full response it came from and the SDK, and offers
 * typed getters and setters over them. Every ad object access runs under adObjectLock and every
 * full response access under fullResponseLock, so reads and writes through these accessors are
 * serialised per object. Many getters look in the ad object first, then the full response, then a
 * stored SDK setting. Subclasses read and write the JSON only through these protected accessors.
 */
package com.applovin.impl.mediation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationAdapterSpec
{
    private final JSONObject  fullResponse;
    private final JSONObject  adObject;
    /**
     * Separate locks let ad object and full response access proceed without waiting on each other.
     */
    private final Object      adObjectLock       = new Object();
    private final Object      fullResponseLock   = new Object();
    /**
     * Kept outside the JSON; volatile so a placement set on one thread is visible to readers on
     * others.
     */
    private volatile String   placement;
    protected final CoreSdk   sdk;

    public MediationAdapterSpec(final JSONObject adObject,
                                final JSONObject fullResponse,
                                final CoreSdk    sdk)
    {
        // Rejecting nulls here lets every accessor use the three fields without null checks.
        if (sdk == null)
        {
            throw new IllegalArgumentException("No sdk specified");
        }

        if (fullResponse == null)
        {
            throw new IllegalArgumentException("No full response specified");
        }

        if (adObject == null)
        {
            throw new IllegalArgumentException("No ad object specified");
        }

        this.sdk = sdk;
        this.fullResponse = fullResponse;
        this.adObject = adObject;
    }

    protected JSONObject getFullResponse()
    {
        synchronized (fullResponseLock)
        {
            return fullResponse;
        }
    }

    protected JSONObject getAdObject()
    {
        synchronized (adObjectLock)
        {
            return adObject;
        }
    }

    protected int getFullResponseInt(final String key, final int defaultInt)
    {
        synchronized (fullResponseLock)
        {
            return JsonUtils.getInt(fullResponse, key, defaultInt);
        }
    }

    protected boolean hasAdObjectKey(final String key)
    {
        synchronized (adObjectLock)
        {
            return adObject.has(key);
        }
    }

    protected Boolean getFullResponseBoolean(final String key, final Boolean booleanValue)
    {
        synchronized (fullResponseLock)
        {
            return JsonUtils.getBoolean(fullResponse, key, booleanValue);
        }
    }

    protected long getFullResponseLong(final String key, final long longValue)
    {
        synchronized (fullResponseLock)
        {
            return JsonUtils.getLong(fullResponse, key, longValue);
        }
    }

    protected Boolean getAdObjectBoolean(final String key, final Boolean booleanValue)
    {
        synchronized (adObjectLock)
        {
            return JsonUtils.getBoolean(adObject, key, booleanValue);
        }
    }

    protected Float getAdObjectBoxedFloat(final String key, final Float floatValue)
    {
        synchronized (adObjectLock)
        {
            return JsonUtils.getFloat(adObject, key, floatValue);
        }
    }

    protected float getAdObjectFloat(final String key, final float floatValue)
    {
        synchronized (adObjectLock)
        {
            return JsonUtils.getFloat(adObject, key, floatValue);
        }
    }

    protected int getAdObjectInt(final String key, final int defaultInt)
    {
        synchronized (adObjectLock)
        {
            return JsonUtils.getInt(adObject, key, defaultInt);
        }
    }

    public @Nullable String getAdapterClass()
    {
        return getAdObjectString("class", null);
    }

    public @Nullable String getAdapterName()
    {
        return getAdObjectString("name", null);
    }

    public @NonNull String getAdapterNamePrefix()
    {
        // Keeps the text before the first underscore, e.g. "foo_bar" gives "foo"; a name without
        // an underscore is returned whole.
        return getAdapterName().split("_")[0];
    }

    protected long getAdObjectLong(final String key, final long longValue)
    {
        synchronized (adObjectLock)
        {
            return JsonUtils.getLong(adObject, key, longValue);
        }
    }

    protected @Nullable String getAdObjectString(final String key, final @Nullable String stringValue)
    {
        synchronized (adObjectLock)
        {
            return JsonUtils.getString(adObject, key, stringValue);
        }
    }

    protected Object getAdObjectValue(final String key)
    {
        synchronized (adObjectLock)
        {
            return adObject.opt(key);
        }
    }

    public Boolean getDns()
    {
        // The result has three states: if the ad object has the key, its boolean is returned
        // (false as default); otherwise the full response's value, or null when that is absent
        // too.
        if (hasAdObjectKey("dns"))
        {
            return getAdObjectBoolean("dns", false);
        }
        return getFullResponseBoolean("dns", null);
    }

    protected @Nullable String getFullResponseString(final String key, final @Nullable String stringValue)
    {
        synchronized (fullResponseLock)
        {
            return JsonUtils.getString(fullResponse, key, stringValue);
        }
    }

    protected JSONArray getAdObjectJsonArray(final String key, final JSONArray jsonArrayValue)
    {
        synchronized (adObjectLock)
        {
            return JsonUtils.getJSONArray(adObject, key, jsonArrayValue);
        }
    }

    protected JSONObject getAdObjectJsonObject(final String key, final JSONObject jsonObjectValue)
    {
        synchronized (adObjectLock)
        {
            return JsonUtils.getJSONObject(adObject, key, jsonObjectValue);
        }
    }

    protected void putAdObjectString(final String key, final String stringValue)
    {
        synchronized (adObjectLock)
        {
            JsonUtils.putString(adObject, key, stringValue);
        }
    }

    protected JSONArray getFullResponseJsonArray(final String key, final JSONArray jsonArrayValue)
    {
        synchronized (fullResponseLock)
        {
            return JsonUtils.getJSONArray(fullResponse, key, jsonArrayValue);
        }
    }

    protected void putAdObjectLong(final String key, final long longValue)
    {
        synchronized (adObjectLock)
        {
            JsonUtils.putLong(adObject, key, longValue);
        }
    }

    public @Nullable Boolean getHasUserConsent()
    {
        if (hasAdObjectKey("huc"))
        {
            return getAdObjectBoolean("huc", false);
        }
        return getFullResponseBoolean("huc", null);
    }

    public @Nullable Boolean getAgeRestrictedUser()
    {
        if (hasAdObjectKey("aru"))
        {
            return getAdObjectBoolean("aru", false);
        }
        return getFullResponseBoolean("aru", null);
    }

    public long getAdapterTimeoutMs()
    {
        return getAdObjectLong("adapter_timeout_ms", sdk.getStoredSettingValue(SettingKeys.ADAPTER_TIMEOUT_MS));
    }

    public boolean isTesting()
    {
        return getAdObjectBoolean("is_testing", false);
    }

    public boolean shouldRunOnUiThread()
    {
        return getAdObjectBoolean("run_on_ui_thread", true);
    }

    public Bundle getServerParameters()
    {
        Bundle serverParameters;
        Object jsonParameters = getAdObjectValue("server_parameters");

        // Only a JSON object value is converted; a missing or non-object value gives an empty
        // bundle.
        if (jsonParameters instanceof JSONObject)
        {
            serverParameters = JsonUtils.toBundle(getAdObjectJsonObject("server_parameters", null));
        }
        else
        {
            serverParameters = new Bundle();
        }

        // Resolved from the ad object, then the full response, then the stored MUTE_STATE setting.
        final int muteState = getAdObjectInt("mute_state", getFullResponseInt("mute_state", sdk.getStoredSettingValue(SettingKeys.MUTE_STATE)));
        if (muteState != -1)
        {
            // -1 leaves "is_muted" unset; 2 follows the SDK's current mute setting; 0 means muted;
            // any other value, e.g. 1, means not muted.
            final boolean isMuted = (muteState == 2) ? sdk.getSdkSettings().isMuted() : (muteState == 0);
            serverParameters.putBoolean("is_muted", isMuted);
        }

        return serverParameters;
    }

    public long getInitCompletionDelayMs()
    {
        return getAdObjectLong("init_completion_delay_ms", -1L);
    }

    public @NonNull List<String> getMergedStringList(final @NonNull String key)
    {
        if (key == null)
        {
            throw new IllegalArgumentException("No key specified");
        }

        final List<String> fullResponseList = JsonUtils.optList(getFullResponseJsonArray(key, new JSONArray()), Collections.<String>emptyList());
        final List<String> adObjectList = JsonUtils.optList(getAdObjectJsonArray(key, new JSONArray()), Collections.<String>emptyList());
        // Full response entries come first, then the ad object's; duplicates are kept and a
        // missing array adds nothing.
        final List<String> mergedList = new ArrayList<>(fullResponseList.size() + adObjectList.size());
        mergedList.addAll(fullResponseList);
        mergedList.addAll(adObjectList);
        return mergedList;
    }

    public String getFirstNonEmptyString(final String key)
    {
        final String value = getAdObjectString(key, "");
        // The ad object's value is used when StringUtils.isValidString accepts it; otherwise the
        // full response's value is returned, with "" as the default.
        if (StringUtils.isValidString(value))
        {
            return value;
        }

        return getFullResponseString(key, "");
    }

    public void setPlacement(final String placement)
    {
        this.placement = placement;
    }

    public @Nullable String getPlacement()
    {
        return placement;
    }

    @Override
    public @NonNull String toString()
    {
        return "MediationAdapterSpec{" +
            "adapterClass='" + getAdapterClass() + '\'' +
            ", adapterName='" + getAdapterName() + '\'' +
            ", isTesting=" + isTesting() +
            '}';
    }
}
