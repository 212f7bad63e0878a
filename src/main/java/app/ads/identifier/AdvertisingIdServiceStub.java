/*
 * Turns a raw IBinder into an AdvertisingIdService. A null binder gives null, and an in-process
 * binder yields its local object directly. Any other binder is wrapped in an AdvertisingIdProxy
 * for cross-process calls.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends BinderBase implements AdvertisingIdService {

    public static AdvertisingIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if ((queryLocalInterface instanceof AdvertisingIdService)) {
            return (AdvertisingIdService) queryLocalInterface;
        }
        return new AdvertisingIdProxy(iBinder);
    }
}
