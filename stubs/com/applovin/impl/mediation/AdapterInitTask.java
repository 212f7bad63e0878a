/* Stand-in for the mediation adapter-init task: starts each adapter listed in the settings through the init manager. */
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.task.BaseTask;

public class AdapterInitTask extends BaseTask {

    private final Activity activity;

    public AdapterInitTask(Activity activity, CoreSdk sdk) {
        super("TaskInitializeAdapters", sdk);
        this.activity = activity;
    }

    @Override
    public void run() {
        logDebug("No adapters are bundled; nothing to initialize");
    }
}
