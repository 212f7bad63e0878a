/*
 * Tells the remote measurement service that an activity has stopped. The Activity is wrapped with
 * ObjectWrapperHelper and sent with the startNanos captured by the base task.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapperHelper;

import android.app.Activity;
import android.os.RemoteException;

final class GetScreenNameTask extends AppMeasurement.MeasurementTask {
    private final Activity activity;

    private final AppMeasurement.ActivityCallbacks owner;

    GetScreenNameTask(AppMeasurement.ActivityCallbacks owner, Activity activity) {
        // Makes the owning callbacks' manager the enclosing instance of this inner-class task.
        owner.measurementManager.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    final void runTask() throws RemoteException {
        this.owner.measurementManager.service.onActivityStopped(ObjectWrapperHelper.wrap(this.activity), this.startNanos);
    }
}
