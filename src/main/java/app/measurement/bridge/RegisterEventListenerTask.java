package app.measurement.bridge;

import android.os.RemoteException;

final class RegisterEventListenerTask extends AppMeasurement.MeasurementTask {
    private final BlockingBundleReader callback;
    private final String name;
    private final AppMeasurement service;

    RegisterEventListenerTask(AppMeasurement service, String name, BlockingBundleReader callback) {
        service.super();
        this.service = service;
        this.name = name;
        this.callback = callback;
    }

    @Override
    final void runTask() throws RemoteException {
        // Queries the maximum user properties for name. The result arrives through the callback,
        // or as null via onFallback.
        this.service.service.getMaxUserProperties(this.name, this.callback);
    }

    @Override
    protected final void onFallback() {
        this.callback.deliverBundle(null);
    }
}
