/*
 * Exercises the VPN service's transport layer: relay messages forwarded to bound clients,
 * reachability probes, fallback from hydra to the next transport, cancelling a start's pending
 * error, and a start that pauses behind a captive portal. Most tests start a real session through
 * VpnSession.connect(). bindService returns the AIDL interface that any client of AFVpnService
 * would hold. The probe and error-handler tests build their objects directly and start no session.
 */
package com.anchorfree.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.core.errors.ErrorWrapper;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.vpnsdk.network.probe.ProbeResult;
import com.anchorfree.vpnsdk.network.probe.ProbeTasks;
import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy;
import com.anchorfree.vpnsdk.vpnservice.AFVpnService;
import com.anchorfree.vpnsdk.vpnservice.RemoteServerMessageListener;
import com.anchorfree.vpnsdk.vpnservice.TransportErrorHandler;
import com.anchorfree.vpnsdk.vpnservice.VpnControlService;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import host.AndroidHost;

/** The service's transports at work: fallbacks, reconnects, probes and the relay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHost.TunBuilder.class)
public class TransportsTest {
    @Rule
    public final VpnSession session = new VpnSession();

    /** The VPN service's binder, as a client of the service gets it. */
    static VpnControlService bindService() throws Exception {
        // Binds with BIND_AUTO_CREATE so the service is created if it is not already running. The
        // binder is collected in a thread-safe list that waitFor polls, then Stub.asInterface
        // wraps the first binder received.
        Application app = RuntimeEnvironment.getApplication();
        List<IBinder> bound = new CopyOnWriteArrayList<>();
        app.bindService(new Intent(app, AFVpnService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound.add(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        AndroidHost.waitFor(() -> !bound.isEmpty());
        return VpnControlService.Stub.asInterface(bound.get(0));
    }

    @Test
    public void relayMessageReachesTheServiceListeners() throws Exception {
        session.connect();
        List<String> messages = new CopyOnWriteArrayList<>();
        // The listener is registered before anything is sent, so it is already in place when the
        // relay's message arrives.
        bindService().registerServiceCallback(new RemoteServerMessageListener.Stub() {
            @Override
            public void onMessage(String message) {
                messages.add(message);
            }
        });
        // send only reaches clients that have connected to the relay, so the test waits for at
        // least one before sending.
        AndroidHost.waitFor(() -> session.standIns.relay.clientCount() > 0);
        session.standIns.relay.send("server says hello");
        AndroidHost.waitFor(() -> messages.contains("server says hello"));
        // A size of one checks that the message is delivered exactly once to this listener.
        assertEquals(1, messages.size());
    }

    @Test
    public void pingProbeResolvesThroughTheProtectedDnsAndReportsTheHost() throws Exception {
        // Both methods report success without doing anything, so the probes' sockets go out
        // unprotected.
        SocketProtector unprotected = new SocketProtector() {
            @Override
            public boolean protectSocket(ParcelFileDescriptor socket) {
                return true;
            }

            @Override
            public boolean protectFd(int fd) {
                return true;
            }
        };
        ProbeTasks reachable = new ProbeTasks(RuntimeEnvironment.getApplication(), unprotected);
        ProbeTasks unknown = new ProbeTasks(RuntimeEnvironment.getApplication(), unprotected);
        // Two probes run side by side: one for a host that is expected to resolve and be
        // reachable, one for a host that is not.
        reachable.startProbe("service.example");
        unknown.startProbe("nowhere.example");
        // The ping starts once the probe's five seconds have passed.
        Thread.sleep(6000);

        bolts.Task<ProbeResult> probe = reachable.runProbe();
        probe.waitForCompletion();
        ProbeResult found = probe.getResult();
        assertTrue(found.isAvailable());
        // A reachable result is a JSON document whose ping.server_ip must be the loopback address.
        // An unreachable host yields the plain string invalid instead of JSON.
        assertEquals("127.0.0.1", new JSONObject(found.getResult()).getJSONObject("ping").getString("server_ip"));
        probe = unknown.runProbe();
        probe.waitForCompletion();
        ProbeResult missing = probe.getResult();
        assertFalse(missing.isAvailable());
        assertEquals("invalid", missing.getResult());
    }

    @Test
    public void hydraFailingToConnectFallsBackToOpenVpnTcp() throws Exception {
        // Hydra refuses every start with code 196 until after() accepts starts again. The session
        // therefore moves to the next entry of the fallback list that startSession passes (hydra,
        // then openvpn_tcp). Each attempt asks the backend for credentials, which gives two
        // /user/provide requests.
        AFHydra.refuseStarts(196, "no server answers");
        session.connect();
        SessionInfo2 info = AndroidHost.currentSession();
        assertEquals("openvpn_tcp", info.getSessionConfig().getTransport());
        assertEquals(2, session.standIns.backend.requestCount("/user/provide"));
    }

    @Test
    public void newStartCancelsTheFailedStartWaitingForItsOutcome() {
        // clearErrors answers a callback still pending from processError with an error carrying
        // the cancel message. The test reads outcome without waiting, so that delivery must happen
        // synchronously within clearErrors.
        TransportErrorHandler errors = new TransportErrorHandler();
        List<Object> outcome = new CopyOnWriteArrayList<>();
        errors.processError(new ErrorWrapper("failed"), VpnSession.completion(outcome));
        errors.clearErrors();
        assertEquals("User cancelled vpn start", ((ErrorWrapper) outcome.get(0)).getMessage());
    }

    @Test
    public void startBehindACaptivePortalPausesUntilTheNetworkChanges() throws Exception {
        // While the backend reports a captive portal the start pauses. The listener below lifts
        // the portal and later switches the active network to a connected Wi-Fi.
        session.standIns.backend.captivePortal(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        List<VpnState> states = new CopyOnWriteArrayList<>();
        SdkRegistry.addSdkListener(new VpnStateListener() {
            @Override
            public void vpnStateChanged(VpnState state) {
                states.add(state);
                if (state == VpnState.PAUSED) {
                    // The user logs in to the portal and the device moves to another network, a
                    // change that comes after the SDK has begun to watch for one.
                    session.standIns.backend.captivePortal(false);
                    // The delay runs on its own thread so that the listener returns at once and
                    // does not hold up the SDK's delivery of the PAUSED state.
                    new Thread(() -> {
                        try {
                            Thread.sleep(2 * ReconnectPolicy.CHECK_INTERVAL_MILLIS);
                        } catch (InterruptedException e) {
                            return;
                        }
                        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
                    }).start();
                }
            }

            @Override
            public void vpnError(ErrorWrapper error) {
            }
        });
        session.connect();
        // connect() returns only after CONNECTED. Comparing the first PAUSED with the last
        // CONNECTED checks that the connection followed the pause, and the message prints every
        // state heard.
        assertTrue(states.toString(), states.indexOf(VpnState.PAUSED) < states.lastIndexOf(VpnState.CONNECTED));
    }
}
