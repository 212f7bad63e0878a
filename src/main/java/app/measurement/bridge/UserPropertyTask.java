/*
 * Requests user properties from the remote measurement service, passing two strings and a flag.
 * The result goes to a BlockingBundleReader, which gets a null bundle when the base task falls
 * back.
 */
package app.measurement.bridge;

import android.os.RemoteException;

final class UserPropertyTask extends AppMeasurement.MeasurementTask {
    private final BlockingBundleReader callback;

    private final String name;
    private final String value;
    /**
     * Passed through unchanged as the boolean argument of getUserProperties.
     */
    private final boolean enabled;
    private final AppMeasurement service;

    UserPropertyTask(AppMeasurement service, String name, String value, boolean enabled, BlockingBundleReader callback) {
        service.super();
        this.service = service;
        this.name = name;
        this.value = value;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    final void runTask() throws RemoteException {
        this.service.service.getUserProperties(this.name, this.value, this.enabled, this.callback);
    }

    @Override
    protected final void onFallback() {
        // Delivering null ensures the reader gets some answer when no remote call happens.
        this.callback.deliverBundle(null);
    }
}
