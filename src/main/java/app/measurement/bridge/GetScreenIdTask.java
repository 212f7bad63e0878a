/*
 * Tells the remote measurement service that an activity has resumed. The Activity is wrapped with
 * ObjectWrapperHelper and passed along with the base task's startNanos.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapperHelper;

import android.app.Activity;
import android.os.RemoteException;

final class GetScreenIdTask extends AppMeasurement.MeasurementTask {
    private final AppMeasurement.ActivityCallbacks owner;
    private final Activity activity;

    GetScreenIdTask(AppMeasurement.ActivityCallbacks owner, Activity activity) {
        // Uses owner.measurementManager as the enclosing instance of the inner MeasurementTask
        // base.
        owner.measurementManager.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    final void runTask() throws RemoteException {
        this.owner.measurementManager.service.onActivityResumed(ObjectWrapperHelper.wrap(this.activity), this.startNanos);
    }
}
