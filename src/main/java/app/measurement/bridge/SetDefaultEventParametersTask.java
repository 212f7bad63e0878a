/*
 * Sends a parameter bundle and a BlockingBundleReader to the remote service's
 * registerBundleReceiver, along with the base task's startTimeMillis. If the base task falls back,
 * the reader receives null.
 */
package app.measurement.bridge;

import android.os.Bundle;
import android.os.RemoteException;

final class SetDefaultEventParametersTask extends AppMeasurement.MeasurementTask {
    private final Bundle params;
    private final BlockingBundleReader callback;
    private final AppMeasurement service;

    SetDefaultEventParametersTask(AppMeasurement service, Bundle params, BlockingBundleReader callback) {
        service.super();
        this.service = service;
        this.params = params;
        this.callback = callback;
    }

    @Override
    final void runTask() throws RemoteException {
        this.service.service.registerBundleReceiver(this.params, this.callback, this.startTimeMillis);
    }

    @Override
    protected final void onFallback() {
        // Null stands in for the reply the remote call would have delivered.
        this.callback.deliverBundle(null);
    }
}
