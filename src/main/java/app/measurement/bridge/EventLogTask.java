/*
 * Defers a call to the service's clearConditionalUserProperty, sent as code 9 with origin, name
 * and params and no time value; a RemoteException propagates out of runTask.
 */
package app.measurement.bridge;

import android.os.Bundle;
import android.os.RemoteException;

final class EventLogTask extends AppMeasurement.MeasurementTask {
    private final String name;
    private final Bundle params;
    private final String origin;
    private final AppMeasurement outer;

    EventLogTask(AppMeasurement outer, String origin, String name, Bundle params) {
        outer.super();
        this.outer = outer;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    void runTask() throws RemoteException {
        this.outer.service.clearConditionalUserProperty(this.origin, this.name, params);
    }
}
