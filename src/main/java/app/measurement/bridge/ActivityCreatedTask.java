/*
 * Defers an activity-created event to the measurement service: runTask wraps the Activity with
 * ObjectWrapperHelper and sends it with the BlockingBundleReader that will receive any reply and
 * the inherited startNanos value.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapperHelper;

import android.app.Activity;
import android.os.RemoteException;

final class ActivityCreatedTask extends AppMeasurement.MeasurementTask {
    private final BlockingBundleReader receiver;
    private final Activity activity;
    private final AppMeasurement.ActivityCallbacks outer;

    ActivityCreatedTask(AppMeasurement.ActivityCallbacks outer, Activity activity, BlockingBundleReader receiver) {
        // The superclass is an inner class of AppMeasurement, so this call supplies the enclosing
        // instance, taken from the callbacks object.
        outer.measurementManager.super();
        this.outer = outer;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    void runTask() throws RemoteException {
        this.outer.measurementManager.service.onActivityCreated(ObjectWrapperHelper.wrap(activity), receiver, startNanos);
    }
}
