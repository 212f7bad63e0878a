/*
 * Sends a log message to the remote service's initialize method. It fixes the level and wraps the
 * argument with ObjectWrapperHelper.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapperHelper;

import android.os.RemoteException;

final class LogMessageTask extends AppMeasurement.MeasurementTask {
    private final int level;
    private final String message;
    private final AppMeasurement service;
    private final Object argument;

    LogMessageTask(AppMeasurement service, boolean flag, int code, String message, Object argument, Object extra1, Object extra2) {
        // Unlike most tasks here, this passes false to the base task constructor.
        service.super(false);
        this.service = service;
        // The level is always 5; the passed code and extra arguments are ignored.
        this.level = 5;
        this.message = message;
        this.argument = argument;
    }

    @Override
    final void runTask() throws RemoteException {
        // The two trailing slots are always filled with wrapped nulls, whatever extra arguments
        // the constructor was given.
        this.service.service.initialize(this.level, this.message, ObjectWrapperHelper.wrap(this.argument),
                ObjectWrapperHelper.wrap(null), ObjectWrapperHelper.wrap(null));
    }
}
