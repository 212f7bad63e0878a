/*
 * Routes ad unit errors by unit type: interstitial errors go to A.a().b, while any other unit only
 * gets a warning logged and its error goes no further.
 */
package com.ironsource.mediationsdk.adunit.config;

import com.ironsource.mediationsdk.A;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;

final class AdUnitErrorReporter {

    IronSource.AD_UNIT adUnit;

    public AdUnitErrorReporter(IronSource.AD_UNIT adUnit) {
        this.adUnit = adUnit;
    }

    final void reportError(IronSourceError ironSourceError) {

        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            A.a().b(ironSourceError);
        } else {
            // report unknown ad unit
            IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        }
    }

}
