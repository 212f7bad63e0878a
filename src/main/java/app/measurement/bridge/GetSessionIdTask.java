/*
 * Registers a BlockingBundleReader with the remote measurement service through
 * registerEventListener. If the base task falls back, the reader is given a null bundle instead.
 */
package app.measurement.bridge;

import android.os.RemoteException;

final class GetSessionIdTask extends AppMeasurement.MeasurementTask {
    private final BlockingBundleReader callback;
    private final AppMeasurement service;

    GetSessionIdTask(AppMeasurement service, BlockingBundleReader callback) {
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    final void runTask() throws RemoteException {
        this.service.service.registerEventListener(this.callback);
    }

    @Override
    protected final void onFallback() {
        // Null tells the reader no registration result arrived.
        this.callback.deliverBundle(null);
    }
}
