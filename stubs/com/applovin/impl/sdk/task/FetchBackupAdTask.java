/* Stand-in for the SDK's backup-zone fetch: a fetch task marked as a fallback. */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.sdk.AppLovinAdLoadListener;

public class FetchBackupAdTask extends FetchNextAdTask {

    public FetchBackupAdTask(AdZone zone, AppLovinAdLoadListener listener, CoreSdk sdk) {
        super(zone, listener, "TaskFetchBackupAd", sdk);
    }
}
