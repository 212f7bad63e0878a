/* Stand-in for the mediation adapter-init task: no adapters are bundled, so it only logs that there is nothing to initialize. */
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.task.BaseTask;

public class AdapterInitTask extends BaseTask {

    public AdapterInitTask(Activity activity, CoreSdk sdk) {
        super("TaskInitializeAdapters", sdk);
    }

    @Override
    public void run() {
        logDebug("No adapters are bundled; nothing to initialize");
    }
}
