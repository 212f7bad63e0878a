/*
 * Creates an interstitial instance by handing the adapter and listener to AdInstance, with an a
 * built from params.settings and its interstitial settings, so params.settings must be non-null.
 */
package com.ironsource.mediationsdk.adunit.instance;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.config.AdUnitListener;
import com.ironsource.mediationsdk.model.a;

public final class InterstitialAdInstance extends AdInstance {

    public InterstitialAdInstance(AdUnitParams params, BaseAdAdapter<?> adapter, AdUnitListener listener) {
        super(params, adapter, new a(params.settings, params.settings.getInterstitialSettings(), IronSource.AD_UNIT.INTERSTITIAL), listener);
    }
}
