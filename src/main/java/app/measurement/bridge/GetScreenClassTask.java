/*
 * Tells the remote measurement service that an activity has been paused. The Activity is wrapped
 * with ObjectWrapperHelper and sent with the base task's startNanos value.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapperHelper;

import android.app.Activity;
import android.os.RemoteException;

final class GetScreenClassTask extends AppMeasurement.MeasurementTask {
    private final Activity activity;
    private final AppMeasurement.ActivityCallbacks owner;

    GetScreenClassTask(AppMeasurement.ActivityCallbacks owner, Activity activity) {
        // The qualified super call ties this task to the manager behind the owning
        // ActivityCallbacks.
        owner.measurementManager.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    final void runTask() throws RemoteException {
        this.owner.measurementManager.service.onActivityPaused(ObjectWrapperHelper.wrap(this.activity), this.startNanos);
    }
}
