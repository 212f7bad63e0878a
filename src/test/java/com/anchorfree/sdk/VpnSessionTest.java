package com.anchorfree.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import app.core.vpn.errors.MeasurementManager;
import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.callbacks.TrafficListener;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.core.errors.ErrorWrapper;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.vpnsdk.transporthydra.HydraErrorEvent;
import com.anchorfree.vpnsdk.vpnservice.AFVpnService;
import com.anchorfree.vpnsdk.vpnservice.StartVPNServiceShadowActivity;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import standin.BackendServer;
import standin.DnsServer;
import standin.RelayServer;

/** A VPN session started and stopped through the SDK facade, as the main screen does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnSessionTest.TunBuilder.class)
public class VpnSessionTest {

    /**
     * Robolectric has no tunnel device: the builder takes the addresses without the platform's
     * parser and hands out one end of a pipe as the TUN.
     */
    @Implements(VpnService.Builder.class)
    public static class TunBuilder {
        /** Where apps write their packets into the tunnel. */
        static ParcelFileDescriptor.AutoCloseOutputStream apps;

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

    private BackendServer server;
    private DnsServer dns;
    private RelayServer relay;
    private final List<Object> states = new CopyOnWriteArrayList<>();
    private final List<long[]> traffic = new CopyOnWriteArrayList<>();

    @Before
    public void startServers() throws Exception {
        server = BackendServer.start(80, Paths.get("stubs/standin/countries.json"));
        dns = DnsServer.start(53, Paths.get("stubs/hosts"));
        relay = RelayServer.start(5555);
    }

    @After
    public void stopServers() throws Exception {
        server.stop();
        dns.stop();
        relay.stop();
    }

    /** Like Android, creates the service when a client first binds to it. */
    static void createServiceOnBind(Class<? extends Service> type) {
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

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The user answers the system's VPN consent dialog that the consent activity opens. */
    static void grantConsent() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertEquals(StartVPNServiceShadowActivity.class.getName(), consent.getComponent().getClassName());
        StartVPNServiceShadowActivity activity =
                Robolectric.buildActivity(StartVPNServiceShadowActivity.class, consent).setup().get();
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, null);
    }

    static Object startSession(String country) throws InterruptedException {
        List<Object> result = new CopyOnWriteArrayList<>();
        SessionConfig config = new SessionConfig.Builder().withReason("m_ui")
                .withTransportFallback(Arrays.asList("hydra", "openvpn_tcp", "openvpn_udp"))
                .withVirtualLocation(country).withTransport("hydra").build();
        SdkRegistry.getVpnAccess().getServerInfo().onSessionStarted(config, completion(result));
        return result;
    }

    static CompletionCallback completion(List<Object> result) {
        return new CompletionCallback() {
            @Override
            public void complete() {
                result.add("complete");
            }

            @Override
            public void onError(ErrorWrapper error) {
                result.add(error);
            }
        };
    }

    /** Logs in, listens as the main screen does and starts a session for the US. */
    private void connect() throws Exception {
        createServiceOnBind(AFVpnService.class);
        ServerApi api = PartnerBackendTest.startSdk();
        PartnerBackendTest.await(cb -> api.connect(AuthMethod.anonymous(), (ValueCallback) cb));
        SdkRegistry.addSdkListener(new VpnStateListener() {
            @Override
            public void vpnStateChanged(VpnState state) {
                states.add(state);
            }

            @Override
            public void vpnError(ErrorWrapper error) {
                states.add(error);
            }
        });
        SdkRegistry.addVpnListener((TrafficListener) (received, sent) -> traffic.add(new long[]{received, sent}));
        @SuppressWarnings("unchecked")
        List<Object> started = (List<Object>) startSession("us");
        grantConsent();
        waitFor(() -> started.contains("complete") && states.contains(VpnState.CONNECTED));
    }

    @Test
    public void sessionRunsUntilStopped() throws Exception {
        connect();
        assertEquals(Arrays.asList(VpnState.IDLE, VpnState.CONNECTING_PERMISSIONS, VpnState.CONNECTING_CREDENTIALS,
                VpnState.CONNECTING_VPN, VpnState.CONNECTED), states.subList(states.lastIndexOf(VpnState.IDLE), states.size()));
        assertEquals(1, server.requestCount("/user/provide"));

        TunBuilder.apps.write(new byte[1000]);
        TunBuilder.apps.flush();
        waitFor(() -> traffic.stream().anyMatch(t -> t[0] + t[1] == 1000));

        assertEquals(VpnState.CONNECTED, PartnerBackendTest.await(cb -> SdkRegistry.addEventListener((ValueCallback) cb)));
        SessionInfo2 session = (SessionInfo2) PartnerBackendTest.await(cb -> SdkRegistry.registerCallback((ValueCallback) cb));
        assertEquals("us", session.getSessionConfig().getVirtualLocation());

        @SuppressWarnings("unchecked")
        List<Object> again = (List<Object>) startSession("de");
        waitFor(() -> !again.isEmpty());
        assertTrue(again.get(0) instanceof MeasurementManager);

        List<Object> stopped = new CopyOnWriteArrayList<>();
        SdkRegistry.getVpnAccess().getServerInfo().onSessionEvent("m_ui", completion(stopped));
        waitFor(() -> stopped.contains("complete") && states.get(states.size() - 1) == VpnState.IDLE);
    }

    @Test
    public void trafficExceededOnTheServerEndsTheSession() throws Exception {
        connect();
        AFHydra.reportError(191, "Client traffic exceeded");
        waitFor(() -> states.stream().anyMatch(s -> s instanceof HydraErrorEvent));
        HydraErrorEvent error = (HydraErrorEvent) states.stream().filter(s -> s instanceof HydraErrorEvent).findFirst().get();
        assertEquals(191, error.getCode());
        waitFor(() -> states.get(states.size() - 1) == VpnState.IDLE);
    }
}
