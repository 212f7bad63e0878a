/*
 * Reports an activity's saved-instance state to the remote measurement service. Only the nested
 * bundle stored under the screen-service key in the extras is copied across.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapperHelper;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

final class ScreenBundleTask extends AppMeasurement.MeasurementTask {
    private final Activity activity;
    private final AppMeasurement.ActivityCallbacks owner;
    private final Bundle extras;

    ScreenBundleTask(AppMeasurement.ActivityCallbacks owner, Bundle extras, Activity activity) {
        owner.measurementManager.super();
        this.owner = owner;
        this.extras = extras;
        this.activity = activity;
    }

    @Override
    final void runTask() throws RemoteException {
        Bundle bundle;
        // Null extras send null. Otherwise a fresh bundle is built holding only the nested
        // screen-service bundle. If that key is missing, or its value is not a Bundle, an empty
        // bundle is sent; any other keys in the extras are always dropped.
        if (this.extras != null) {
            bundle = new Bundle();
            if (this.extras.containsKey("com.google.app_measurement.screen_service")) {
                Object obj = this.extras.get("com.google.app_measurement.screen_service");
                if (obj instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) obj);
                }
            }
        } else {
            bundle = null;
        }
        // The activity is wrapped with ObjectWrapperHelper and sent with the base task's
        // startNanos.
        this.owner.measurementManager.service.onActivitySaveInstanceState(ObjectWrapperHelper.wrap(this.activity), bundle, this.startNanos);
    }
}
