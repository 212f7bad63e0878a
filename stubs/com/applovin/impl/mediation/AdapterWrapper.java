/* Stand-in for the mediation adapter wrapper: a loaded adapter's state and ad view; no adapter is bundled here. */
package com.applovin.impl.mediation;

import android.app.Activity;
import android.view.View;

public class AdapterWrapper {

    private boolean initialized;

    public void initialize(MaxAdapterParametersImpl parameters, Activity activity) {
        initialized = true;
    }

    public boolean isReady() {
        return initialized;
    }

    /** Nothing can be shown without a bundled network adapter. */
    public boolean isShowable() {
        return false;
    }

    public View getAdView() {
        return null;
    }

    /** No network adapter is bundled, so there is no adapter or network SDK version. */
    public String getSdkVersion() {
        return null;
    }

    public String getAdapterVersion() {
        return null;
    }
}
