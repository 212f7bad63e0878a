package app.measurement.bridge;

import app.sdk.services.client.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

final class GetScreenNameTask extends MeasurementManager.MeasurementTask {
    private final Activity activity;

    private final MeasurementManager.ScreenTracker owner;

    GetScreenNameTask(MeasurementManager.ScreenTracker owner, Activity activity) {
        owner.measurementManager.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    final void runTask() throws RemoteException {
        // Reports the activity as stopped, passed as an ObjectWrapper and timestamped with the
        // base task's startNanos.
        this.owner.measurementManager.service.onActivityStopped(ObjectWrapper.wrap(this.activity), this.startNanos);
    }
}
