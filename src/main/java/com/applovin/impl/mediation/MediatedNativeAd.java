/*
 * Native-format mediated ad with no fields of its own; its private copy constructor lets
 * withAdapterWrapper return a new instance over the same JSON objects with the given wrapper.
 */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;

import org.json.JSONObject;

public class MediatedNativeAd
    extends MediatedAd
{
    private MediatedNativeAd(MediatedNativeAd other, AdapterWrapper adapterWrapper)
    {
        super(other.getAdObject(), other.getFullResponse(), adapterWrapper, other.sdk);
    }

    public MediatedNativeAd(final JSONObject adObject,
                            final JSONObject fullResponse,
                            final CoreSdk sdk)
    {
        super(adObject, fullResponse, null, sdk);
    }

    @Override
    public MediatedAd withAdapterWrapper(AdapterWrapper adapterWrapper)
    {
        return new MediatedNativeAd(this, adapterWrapper);
    }
}
