/*
 * Carries the per-instance values an ad instance is created with; fields are package-private, so
 * only this package reads them, and the constructor stores each argument as given without checks.
 */
package com.ironsource.mediationsdk.adunit.instance;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.NetworkSettings;

import org.json.JSONObject;

public final class AdUnitParams {

    IronSource.AD_UNIT adUnit;
    String adUnitId;
    int index;
    JSONObject extraData;
    String instanceName;
    int maxAttempts;
    String placementName;
    NetworkSettings settings;
    int timeout;

    /**
     * At call sites the third argument is the instance index and the timeout comes last.
     */
    public AdUnitParams(IronSource.AD_UNIT adUnit, String adUnitId, int index, JSONObject extraData, String instanceName, int maxAttempts, String placementName, NetworkSettings settings, int timeout) {

        this.adUnit = adUnit;
        this.adUnitId = adUnitId;
        this.index = index;
        this.extraData = extraData;
        this.instanceName = instanceName;
        this.maxAttempts = maxAttempts;
        this.placementName = placementName;
        this.settings = settings;
        this.timeout = timeout;
    }
}
