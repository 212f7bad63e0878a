/*
 * Builds the interstitial ad unit: the constructor turns a j config into an AdUnitConfig for
 * BaseAdUnit, and createInstance wraps each network's adapter in an InterstitialAdInstance that
 * reports back to this unit.
 */
package com.ironsource.mediationsdk.adunit.config;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.instance.AdInstance;
import com.ironsource.mediationsdk.adunit.instance.AdUnitParams;
import com.ironsource.mediationsdk.adunit.instance.InterstitialAdInstance;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.model.j;

import java.util.List;
import java.util.Set;

public final class InterstitialAdUnit extends BaseAdUnit {

    public InterstitialAdUnit(List<NetworkSettings> networkSettings, j interstitialInstanceConfig, String instanceId, int enumeratedAdapterTimeoutInSeconds, Set<ImpressionDataListener> impressionDataListeners) {
        // Fields of j map by position: i becomes the b config, c the priority, d the test mode
        // flag and e the max attempts; timeout is the separate seconds argument.
        super(new AdUnitConfig(IronSource.AD_UNIT.INTERSTITIAL, instanceId, networkSettings, interstitialInstanceConfig.i,
                interstitialInstanceConfig.c, interstitialInstanceConfig.d, interstitialInstanceConfig.e,
                enumeratedAdapterTimeoutInSeconds), impressionDataListeners);
    }

    @Override
    protected final AdInstance createInstance(NetworkSettings networkSettings, BaseAdAdapter adapter, int ID) {
        // ID becomes the params index; unit id and timeout come from adUnitConfig, the rest from
        // fields inherited from BaseAdUnit.
        AdUnitParams configs = new AdUnitParams(IronSource.AD_UNIT.INTERSTITIAL, adUnitConfig.adUnitId, ID, extraData, instanceName, maxAttempts, placementName, networkSettings, adUnitConfig.timeout);
        return new InterstitialAdInstance(configs, adapter, this);
    }
}
