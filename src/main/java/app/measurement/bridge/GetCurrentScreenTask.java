/*
 * Asks the remote measurement service for the current screen name. The answer is delivered through
 * a BlockingBundleReader, which gets a null bundle if the base task falls back instead of running.
 */
package app.measurement.bridge;

import android.os.RemoteException;

final class GetCurrentScreenTask extends AppMeasurement.MeasurementTask {
    private final BlockingBundleReader callback;
    private final AppMeasurement service;

    GetCurrentScreenTask(AppMeasurement service, BlockingBundleReader callback) {
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    final void runTask() throws RemoteException {
        this.service.service.getCurrentScreenName(this.callback);
    }

    @Override
    protected final void onFallback() {
        // Delivers null so a waiting reader gets a result even without the remote call.
        this.callback.deliverBundle(null);
    }
}
