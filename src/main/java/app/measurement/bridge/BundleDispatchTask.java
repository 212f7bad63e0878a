/*
 * Defers a Bundle to the service's setConsentBundle, which DynamiteServiceProxy sends as code 44,
 * along with the inherited startTimeMillis value.
 */
package app.measurement.bridge;

import android.os.Bundle;
import android.os.RemoteException;

final class BundleDispatchTask extends AppMeasurement.MeasurementTask {
    private final Bundle bundle;
    private final AppMeasurement outer;

    BundleDispatchTask(AppMeasurement outer, Bundle bundle) {
        outer.super();
        this.outer = outer;
        this.bundle = bundle;
    }

    @Override
    void runTask() throws RemoteException {
        this.outer.service.setConsentBundle(bundle, startTimeMillis);
    }
}
