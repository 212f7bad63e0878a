package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;

import com.anchorfree.sdk.SdkRegistry;
import com.anchorfree.sdk.SessionInfo2;
import com.anchorfree.ucr.UCRService;
import com.anchorfree.vpnsdk.vpnservice.AFVpnService;
import com.anchorfree.vpnsdk.vpnservice.StartVPNServiceShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

/** What Android does for the app and Robolectric leaves out: providers, services on bind, a TUN. */
public final class AndroidHost {

    private AndroidHost() {
    }

    /** Installs the manifest's content providers in their init order, as Android does at process start. */
    public static void installProviders() throws Exception {
        // The SDK binds its services while its provider starts, so the services must be there first.
        createServiceOnBind(AFVpnService.class);
        createServiceOnBind(UCRService.class);
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
    }

    /** Like Android, creates the service when a client first binds to it. */
    public static void createServiceOnBind(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                new Binder() {
                    private IBinder binder;

                    @Override
                    public synchronized IInterface queryLocalInterface(String descriptor) {
                        if (binder == null) {
                            binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
                        }
                        return binder.queryLocalInterface(descriptor);
                    }
                });
    }

    /** Runs the main looper, its clock included, until the condition holds, for 15 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper until the callback has answered, and returns its value or its error. */
    public static Object await(Consumer<ValueCallback<Object>> call) throws InterruptedException {
        List<Object> answer = new ArrayList<>();
        call.accept(new ValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                answer.add(value);
            }

            @Override
            public void onError(ErrorWrapper error) {
                answer.add(error);
            }
        });
        waitFor(() -> !answer.isEmpty());
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    /** The SDK's current session, as its callback answers. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static SessionInfo2 currentSession() throws InterruptedException {
        return (SessionInfo2) await(cb -> SdkRegistry.registerCallback((ValueCallback) cb));
    }

    /** Whether the consent activity is the next one started; other starts before it are passed over. */
    public static boolean consentAsked() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).peekNextStartedActivity()) != null; shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null
                    && StartVPNServiceShadowActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The user answers the system's VPN consent dialog that the consent activity opens. */
    public static void grantConsent() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(AndroidHost::consentAsked);
        Intent consent = shadowOf(app).getNextStartedActivity();
        StartVPNServiceShadowActivity activity =
                Robolectric.buildActivity(StartVPNServiceShadowActivity.class, consent).setup().get();
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, null);
        // As on a device, the granted consent is remembered: prepare() has nothing more to ask.
        ShadowVpnService.setPrepareResult(null);
    }

    /**
     * Robolectric has no tunnel device: the builder takes the addresses without the platform's
     * parser and hands out one end of a pipe as the TUN.
     */
    @Implements(VpnService.Builder.class)
    public static class TunBuilder {
        /** Where apps write their packets into the tunnel. */
        public static ParcelFileDescriptor.AutoCloseOutputStream apps;

        @RealObject
        private VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return builder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            apps = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
            return pipe[0];
        }
    }
}
