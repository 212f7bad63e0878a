/*
 * Forwards a name to the remote service's beginAdUnitExposure, with the base task's startNanos as
 * the time value.
 */
package app.measurement.bridge;

import android.os.RemoteException;

final class GetUserPropertiesTask extends AppMeasurement.MeasurementTask {
    private final String name;
    private final AppMeasurement service;

    GetUserPropertiesTask(AppMeasurement service, String name) {
        service.super();
        this.service = service;
        this.name = name;
    }

    @Override
    final void runTask() throws RemoteException {
        this.service.service.beginAdUnitExposure(this.name, this.startNanos);
    }
}
