/*
 * Asks the service for conditional user properties matching an origin and name, with the reply
 * going to a shared BlockingBundleReader; when the task cannot run, it delivers null instead.
 */
package app.measurement.bridge;

import android.os.RemoteException;

// 内部任务类
final class ConditionalUserPropertiesTask extends AppMeasurement.MeasurementTask {
    private final AppMeasurement measurement;
    private final String origin;
    private final String name;
    private final BlockingBundleReader result;

    ConditionalUserPropertiesTask(AppMeasurement measurement, String origin, String name, BlockingBundleReader result) {
        // Qualified super call binds the inner MeasurementTask to this instance, which also
        // captures the start times.
        measurement.super();
        this.measurement = measurement;
        this.origin = origin;
        this.name = name;
        this.result = result;
    }

    @Override
    final void runTask() throws RemoteException {
        this.measurement.service.getConditionalUserProperties(this.origin, this.name, this.result);
    }

    @Override
    protected final void onFallback() {
        // Delivering null lets getConditionalUserProperties return an empty list right away
        // instead of waiting out its 5000 ms timeout.
        this.result.deliverBundle(null);
    }
}
