/* Stand-in for IronSource's BaseAdUnit: holds the unit's config and instance defaults; subclasses build the instances. */
package com.ironsource.mediationsdk.adunit.config;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.instance.AdInstance;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.Set;

import org.json.JSONObject;

public abstract class BaseAdUnit implements AdUnitListener {

    protected final AdUnitConfig adUnitConfig;
    protected JSONObject extraData;
    protected String instanceName;
    protected int maxAttempts;
    protected String placementName;

    public BaseAdUnit(AdUnitConfig adUnitConfig, Set<ImpressionDataListener> impressionDataListeners) {
        this.adUnitConfig = adUnitConfig;
        this.maxAttempts = adUnitConfig.maxAttempts;
    }

    protected abstract AdInstance createInstance(NetworkSettings networkSettings, BaseAdAdapter<?> adapter, int id);
}
