/*
 * Reports load attempts and their outcome. Each outcome carries the elapsed load time under
 * duration, and failures add an error code.
 */
package com.ironsource.mediationsdk.adunit.reporting;

import java.util.HashMap;
import java.util.Map;

public final class LoadReporter extends BaseReporter {
    public LoadReporter(AdUnitManager manager) {
        super(manager);
    }

    /**  Load  **/
    public final void reportLoadAd(){
        // LOAD_AD has ids in both columns, so it is sent in either reporting mode.
        report(AdUnitEvent.LOAD_AD);
    }

    /**
     * @param loadTime - The total duration it took until ad got successfully loaded
     */
    public final void reportLoadAdSuccess(long loadTime){
        Map<String, Object> map = new HashMap<>();
        map.put("duration", loadTime);
        reportWithData(AdUnitEvent.LOAD_AD_SUCCESS, map);
    }

    /**
     * No fill has only a provider id, so under MEDIATION this report is dropped.
     */
    public final void reportLoadAdNoFill(long loadTime, int error){
        Map<String, Object> map = new HashMap<>();
        map.put("duration", loadTime);
        map.put("errorCode", error);
        reportWithData(AdUnitEvent.LOAD_AD_NO_FILL, map);
    }

    public final void reportLoadAdFailed(long loadTime, int errorCode, String reason){
        Map<String, Object> map = new HashMap<>();
        map.put("duration", loadTime);
        map.put("errorCode", errorCode);
        // reason is stored as given, with no empty check.
        map.put("reason", reason);
        reportWithData(AdUnitEvent.LOAD_AD_FAILED, map);
    }
}
