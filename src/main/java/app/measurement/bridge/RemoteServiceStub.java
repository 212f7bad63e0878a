/*
 * Turns an IBinder into a MeasurementServiceApi. It uses the local object directly when it lives
 * in the same process, and a DynamiteServiceProxy otherwise. Stubs built from this class register
 * the same descriptor.
 */
package app.measurement.bridge;

import android.os.IBinder;
import android.os.IInterface;

public abstract class RemoteServiceStub extends RemoteInterfaceBase implements MeasurementServiceApi {
    public static MeasurementServiceApi asInterface(IBinder binder) {
        if (binder == null) {
            // A null binder gives null, not a proxy.
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        if (localInterface instanceof MeasurementServiceApi) {
            return (MeasurementServiceApi) localInterface;
        }
        // The object is remote or a different type, so calls are marshalled through a proxy over
        // the binder.
        return new DynamiteServiceProxy(binder);
    }

    protected RemoteServiceStub() {
        super("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    }
}
