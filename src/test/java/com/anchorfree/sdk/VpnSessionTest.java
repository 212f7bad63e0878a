package com.anchorfree.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.vpn.errors.MeasurementManager;
import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.callbacks.TrafficListener;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.core.errors.ErrorWrapper;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.vpnsdk.transporthydra.HydraErrorEvent;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AndroidHost;
import host.StandIns;

import standin.BackendServer;

/** A VPN session started and stopped through the SDK facade, as the main screen does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHost.TunBuilder.class)
public class VpnSessionTest {

    StandIns standIns;
    private BackendServer server;
    private final List<Object> states = new CopyOnWriteArrayList<>();
    private final List<long[]> traffic = new CopyOnWriteArrayList<>();

    @Before
    public void startServers() throws Exception {
        standIns = StandIns.start();
        server = standIns.backend;
    }

    @After
    public void stopServers() throws Exception {
        standIns.close();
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
    void connect() throws Exception {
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
        AndroidHost.grantConsent();
        AndroidHost.waitFor(() -> started.contains("complete") && states.contains(VpnState.CONNECTED));
    }

    @Test
    public void sessionRunsUntilStopped() throws Exception {
        connect();
        assertEquals(Arrays.asList(VpnState.IDLE, VpnState.CONNECTING_PERMISSIONS, VpnState.CONNECTING_CREDENTIALS,
                VpnState.CONNECTING_VPN, VpnState.CONNECTED), states.subList(states.lastIndexOf(VpnState.IDLE), states.size()));
        assertEquals(1, server.requestCount("/user/provide"));

        AndroidHost.TunBuilder.apps.write(new byte[1000]);
        AndroidHost.TunBuilder.apps.flush();
        AndroidHost.waitFor(() -> traffic.stream().anyMatch(t -> t[0] + t[1] == 1000));

        assertEquals(VpnState.CONNECTED, PartnerBackendTest.await(cb -> SdkRegistry.addEventListener((ValueCallback) cb)));
        SessionInfo2 session = (SessionInfo2) PartnerBackendTest.await(cb -> SdkRegistry.registerCallback((ValueCallback) cb));
        assertEquals("us", session.getSessionConfig().getVirtualLocation());

        @SuppressWarnings("unchecked")
        List<Object> again = (List<Object>) startSession("de");
        AndroidHost.waitFor(() -> !again.isEmpty());
        assertTrue(again.get(0) instanceof MeasurementManager);

        List<Object> stopped = new CopyOnWriteArrayList<>();
        SdkRegistry.getVpnAccess().getServerInfo().onSessionEvent("m_ui", completion(stopped));
        AndroidHost.waitFor(() -> stopped.contains("complete") && states.get(states.size() - 1) == VpnState.IDLE);
    }

    @Test
    public void trafficExceededOnTheServerEndsTheSession() throws Exception {
        connect();
        AFHydra.reportError(191, "Client traffic exceeded");
        AndroidHost.waitFor(() -> states.stream().anyMatch(s -> s instanceof HydraErrorEvent));
        HydraErrorEvent error = (HydraErrorEvent) states.stream().filter(s -> s instanceof HydraErrorEvent).findFirst().get();
        assertEquals(191, error.getCode());
        AndroidHost.waitFor(() -> states.get(states.size() - 1) == VpnState.IDLE);
    }
}
