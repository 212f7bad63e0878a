/*
 * Reports an activity's screen name and class to the service, wrapping the activity with
 * ObjectWrapperHelper and passing the task's creation time.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapperHelper;

import android.app.Activity;
import android.os.RemoteException;

// 内部任务类
final class SetCurrentScreenTask extends AppMeasurement.MeasurementTask {
    private final AppMeasurement measurement;
    private final Activity activity;
    private final String screenName;
    private final String screenClass;

    SetCurrentScreenTask(AppMeasurement measurement, Activity activity, String screenName, String screenClass) {
        measurement.super();
        this.measurement = measurement;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    final void runTask() throws RemoteException {
        // With no fallback override, a disabled or failing service simply drops this screen
        // update.
        this.measurement.service.setCurrentScreen(ObjectWrapperHelper.wrap(this.activity), this.screenName, this.screenClass, this.startTimeMillis);
    }
}
