/* Stand-in for IronSource's IntegrationHelper: logs that the stand-in SDK has no adapters to verify. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {

    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "Verifying Integration: stand-in SDK, no mediation adapters to verify");
    }
}
