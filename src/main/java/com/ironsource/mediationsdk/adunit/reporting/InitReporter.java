/*
 * Reports the start and end of initialization; the end event carries the elapsed time under
 * duration.
 */
package com.ironsource.mediationsdk.adunit.reporting;

import java.util.HashMap;
import java.util.Map;

public final class InitReporter extends BaseReporter {

    public InitReporter(AdUnitManager manager) {
        super(manager);
    }

    /**
     * Init
     */
    public final void reportInitStarted(){
        // Sent without data; INIT_STARTED maps only to a mediation id, so under PROVIDER mode it
        // is dropped.
        report(AdUnitEvent.INIT_STARTED);
    }
    /**
     * @param initTime - The total duration it took until init finished
     */
    public final void reportInitEnded(long initTime){
        Map<String, Object> map = new HashMap<>();
        map.put("duration", initTime);
        reportWithData(AdUnitEvent.INIT_ENDED, map);
    }
}
