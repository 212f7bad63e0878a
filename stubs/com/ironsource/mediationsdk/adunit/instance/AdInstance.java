/* Stand-in for IronSource's AdInstance: one network instance of an ad unit with its params, adapter, settings and listener. */
package com.ironsource.mediationsdk.adunit.instance;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.config.AdUnitListener;
import com.ironsource.mediationsdk.model.a;

public abstract class AdInstance {

    private final AdUnitParams params;
    private final BaseAdAdapter<?> adapter;
    private final a adUnitSettings;
    private final AdUnitListener listener;

    public AdInstance(AdUnitParams params, BaseAdAdapter<?> adapter, a adUnitSettings, AdUnitListener listener) {
        this.params = params;
        this.adapter = adapter;
        this.adUnitSettings = adUnitSettings;
        this.listener = listener;
    }
}
