package app.measurement.bridge;

import app.sdk.services.client.dynamic.ObjectWrapper;

import android.os.RemoteException;

final class LogMessageTask extends MeasurementManager.MeasurementTask {
    private final int level;
    private final String message;
    private final MeasurementManager service;
    private final Object argument;

    LogMessageTask(MeasurementManager service, boolean flag, int code, String message, Object argument, Object extra1, Object extra2) {
        // Unlike the other tasks, this one calls the base constructor with false.
        service.super(false);
        this.service = service;
        // The level is always 5; the passed code and extra arguments are ignored.
        this.level = 5;
        this.message = message;
        this.argument = argument;
    }

    @Override
    final void runTask() throws RemoteException {
        // Only the message and the first argument are wrapped. The last two slots always receive
        // wrapped nulls.
        this.service.service.initialize(this.level, this.message, ObjectWrapper.wrap(this.argument),
                ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }
}
