/*
 * Asks the remote measurement service for the GMP app id, with the result going to a
 * BlockingBundleReader. If the base task takes its fallback path, the reader is given null
 * instead.
 */
package app.measurement.bridge;

import android.os.RemoteException;

final class GetGmpAppIdTask extends AppMeasurement.MeasurementTask {
    private final BlockingBundleReader callback;
    private final AppMeasurement service;

    GetGmpAppIdTask(AppMeasurement service, BlockingBundleReader callback) {
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    final void runTask() throws RemoteException {
        // The callback is handed to the remote service, which answers through it.
        this.service.service.getGmpAppId(this.callback);
    }

    @Override
    protected final void onFallback() {
        this.callback.deliverBundle(null);
    }
}
