package app.measurement.bridge;

import app.sdk.services.client.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

final class GetCurrentScreenClassTask extends MeasurementManager.MeasurementTask {
    private final Activity activity;

    private final MeasurementManager.ScreenTracker owner;

    GetCurrentScreenClassTask(MeasurementManager.ScreenTracker owner, Activity activity) {
        owner.measurementManager.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    final void runTask() throws RemoteException {
        // Reports the activity as started, passed as an ObjectWrapper and timestamped with the
        // base task's startNanos.
        this.owner.measurementManager.service.onActivityStarted(ObjectWrapper.wrap(this.activity), this.startNanos);
    }
}
