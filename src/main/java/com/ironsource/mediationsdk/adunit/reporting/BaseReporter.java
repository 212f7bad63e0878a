/*
 * Shared base for the reporters: report sends an event with no data, and reportWithData hands the
 * event and map to AdUnitManager.sendEvent.
 */
package com.ironsource.mediationsdk.adunit.reporting;

import java.util.Map;

abstract class BaseReporter {
    private final AdUnitManager manager;

    public BaseReporter(AdUnitManager manager) {
        this.manager = manager;
    }

    protected final void report(AdUnitEvent event) {
        reportWithData(event, null);
    }

    protected final void reportWithData(AdUnitEvent event, Map<String, Object> data) {
        this.manager.sendEvent(event, data);
    }

}
