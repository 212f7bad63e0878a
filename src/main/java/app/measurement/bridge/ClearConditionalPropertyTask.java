package app.measurement.bridge;

import android.os.RemoteException;

final class ClearConditionalPropertyTask extends AppMeasurement.MeasurementTask {
    private final String name;
    private final AppMeasurement service;

    ClearConditionalPropertyTask(AppMeasurement service, String name) {
        service.super();
        this.service = service;
        this.name = name;
    }

    @Override
    final void runTask() throws RemoteException {
        // Sets the user id to name, using the base task's startTimeMillis as the timestamp.
        this.service.service.setUserId(this.name, this.startTimeMillis);
    }
}
