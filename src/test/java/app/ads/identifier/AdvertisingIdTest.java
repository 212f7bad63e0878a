/*
 * Checks the advertising-id service and its client. The test registers a binder as the service
 * bound for the Play services start intent, reads the id through the stub's proxy, and then has
 * the Play services client bind by itself and read the same id and opt-out flag. Last, it toggles
 * the opt-out through the proxy.
 */
package app.ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.internal.AdvertisingIdServiceBinder;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AndroidHost;

/** The advertising-id client reading the id from Play services' service through its binder proxy. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {

    @Test
    public void theClientReadsTheIdAndTheOptOutThroughTheProxy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdvertisingIdServiceBinder binder = new AdvertisingIdServiceBinder();
        // bindService for an intent with this action and package now returns this binder, so the
        // client must build exactly this intent to reach it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), binder);
        // Calls on service go through the proxy and the binder, not straight to an object, so both
        // sides of the interface are exercised.
        AdvertisingIdService service = AdvertisingIdServiceStub.asInterface(binder);
        String id = service.getId();
        assertEquals(36, id.length());

        // getAdvertisingIdInfo runs off the test thread, since the client refuses to run on the
        // main thread; its checked exceptions are wrapped so the supplier can throw them.
        CompletableFuture<AdvertisingIdClient.Info> info = CompletableFuture.supplyAsync(() -> {
            try {
                return AdvertisingIdClient.getAdvertisingIdInfo(app);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        AndroidHost.waitFor(info::isDone);
        assertEquals(id, info.get().getId());
        assertFalse(info.get().isLimitAdTrackingEnabled());

        // setOptOutEnabled returns the state it just set, and isLimitAdTrackingEnabled follows it
        // in both directions.
        assertTrue(service.setOptOutEnabled(true));
        assertTrue(service.isLimitAdTrackingEnabled());
        assertFalse(service.setOptOutEnabled(false));
        assertFalse(service.isLimitAdTrackingEnabled());
    }
}
