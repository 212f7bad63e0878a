/* Stand-in for IronSource's AdInstance: one network instance of an ad unit; its arguments are not kept. */
package com.ironsource.mediationsdk.adunit.instance;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.config.AdUnitListener;
import com.ironsource.mediationsdk.model.a;

public abstract class AdInstance {
    public AdInstance(AdUnitParams params, BaseAdAdapter<?> adapter, a adUnitSettings, AdUnitListener listener) {
    }
}
