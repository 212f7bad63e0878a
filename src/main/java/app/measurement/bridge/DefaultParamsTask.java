/*
 * Sends a bundle of default event parameters to the service, stamped with the time the task was
 * created rather than when it runs.
 */
package app.measurement.bridge;

import android.os.Bundle;
import android.os.RemoteException;

// 内部任务类
final class DefaultParamsTask extends AppMeasurement.MeasurementTask {
    private final AppMeasurement measurement;
    private final Bundle params;

    DefaultParamsTask(AppMeasurement measurement, Bundle bundle) {
        measurement.super();
        this.measurement = measurement;
        this.params = bundle;
    }

    @Override
    final void runTask() throws RemoteException {
        // There is no fallback override, so when collection is disabled these parameters are
        // dropped.
        this.measurement.service.setDefaultEventParameters(this.params, this.startTimeMillis);
    }
}
