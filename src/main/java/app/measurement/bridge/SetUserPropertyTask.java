/*
 * Sets a user property through the remote measurement service. The value is wrapped with
 * ObjectWrapperHelper so an object of any type can be passed, and it is sent with the origin, the
 * persistent flag and the base task's startTimeMillis.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapperHelper;

import android.os.RemoteException;

final class SetUserPropertyTask extends AppMeasurement.MeasurementTask {
    private final String name;
    private final Object value;
    private final String origin;
    private final boolean persistent;
    private final AppMeasurement service;

    SetUserPropertyTask(AppMeasurement service, String name, String origin, Object value, boolean persistent) {
        service.super();
        this.service = service;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.persistent = persistent;
    }

    @Override
    final void runTask() throws RemoteException {
        // The wrapping happens at run time, so the value object is read when the task executes.
        this.service.service.setUserProperty(this.name, this.origin, ObjectWrapperHelper.wrap(this.value), this.persistent, this.startTimeMillis);
    }
}
