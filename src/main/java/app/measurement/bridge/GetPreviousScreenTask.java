package app.measurement.bridge;

import app.sdk.services.client.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

final class GetPreviousScreenTask extends MeasurementManager.MeasurementTask {
    private final Activity activity;
    private final MeasurementManager.ScreenTracker owner;

    GetPreviousScreenTask(MeasurementManager.ScreenTracker owner, Activity activity) {
        owner.measurementManager.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    final void runTask() throws RemoteException {
        // Reports the activity as destroyed, passed as an ObjectWrapper and timestamped with the
        // base task's startNanos.
        this.owner.measurementManager.service.onActivityDestroyed(ObjectWrapper.wrap(this.activity), this.startNanos);
    }
}
