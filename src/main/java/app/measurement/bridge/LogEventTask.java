/*
 * Logs an event through the remote measurement service. It sends the name, origin, parameters and
 * the two inclusion flags, with a timestamp the caller may leave unset.
 */
package app.measurement.bridge;

import android.os.Bundle;
import android.os.RemoteException;

final class LogEventTask extends AppMeasurement.MeasurementTask {
    private final boolean includeRestricted;
    private final boolean includeInternal;

    private final String name;
    private final String origin;
    private final Bundle params;
    /**
     * Boxed Long so that null can mean the caller gave no timestamp.
     */
    private final Long timestamp;
    private final AppMeasurement service;

    LogEventTask(AppMeasurement service, Long timestamp, String name, String origin, Bundle params, boolean includeRestricted, boolean includeInternal) {
        service.super();
        this.service = service;
        this.timestamp = timestamp;
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.includeRestricted = includeRestricted;
        this.includeInternal = includeInternal;
    }

    @Override
    final void runTask() throws RemoteException {
        // A null timestamp falls back to the base task's startTimeMillis. For example, with null
        // and startTimeMillis 1000, 1000 is sent; with 500L, 500 is sent.
        long timestamp = this.timestamp == null ? this.startTimeMillis
                : this.timestamp;
        this.service.service.logEvent(this.name, this.origin, this.params, this.includeRestricted, this.includeInternal,
                timestamp);
    }
}
