package com.anchorfree.sdk;

import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.callbacks.TrafficListener;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.core.errors.ErrorWrapper;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import host.AndroidHost;
import host.StandIns;

/**
 * A VPN session started through the SDK facade, as the main screen does, against the stand-in
 * servers that the rule keeps up for each test; after a test the hydra stand-in accepts starts again.
 */
public class VpnSession extends ExternalResource {
    public final StandIns standIns = new StandIns();
    /** The states and errors the SDK's listener has heard since connect(). */
    final List<Object> states = new CopyOnWriteArrayList<>();
    /** The received and sent byte counts the SDK's traffic listener has heard since connect(). */
    final List<long[]> traffic = new CopyOnWriteArrayList<>();

    @Override
    public Statement apply(Statement base, Description description) {
        return standIns.apply(super.apply(base, description), description);
    }

    @Override
    protected void after() {
        AFHydra.acceptStarts();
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
        AndroidHost.await(cb -> api.connect(AuthMethod.anonymous(), (ValueCallback) cb));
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
}
