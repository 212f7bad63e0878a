/*
 * Drives one session through its whole life, and one session ended by the server, using the
 * VpnSession rule. The rule's states list records every state and error the SDK listener hears,
 * and its traffic list records the byte counts. The tests read both lists to check what order
 * things happened in and what was counted.
 */
package com.anchorfree.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.vpn.errors.MeasurementManager;
import app.vpn.core.callbacks.ValueCallback;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.vpnsdk.transporthydra.HydraErrorEvent;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AndroidHost;

/** A VPN session started and stopped through the SDK facade, as the main screen does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHost.TunBuilder.class)
public class VpnSessionTest {
    @Rule
    public final VpnSession session = new VpnSession();

    @Test
    public void sessionRunsUntilStopped() throws Exception {
        session.connect();
        // Starting the slice at the last IDLE drops any states heard before this start, leaving
        // the exact sequence of one start. A single /user/provide request means hydra connected
        // without falling back.
        assertEquals(Arrays.asList(VpnState.IDLE, VpnState.CONNECTING_PERMISSIONS, VpnState.CONNECTING_CREDENTIALS,
                VpnState.CONNECTING_VPN, VpnState.CONNECTED),
                session.states.subList(session.states.lastIndexOf(VpnState.IDLE), session.states.size()));
        assertEquals(1, session.standIns.backend.requestCount("/user/provide"));

        // Writes 1000 bytes into the app side of the tun. The listener reports received and sent
        // counts separately, so the wait adds the two and looks for any report totalling 1000.
        AndroidHost.TunBuilder.apps.write(new byte[1000]);
        AndroidHost.TunBuilder.apps.flush();
        AndroidHost.waitFor(() -> session.traffic.stream().anyMatch(t -> t[0] + t[1] == 1000));

        // await returns the first value handed to the new event listener, which must be the
        // current state, CONNECTED.
        assertEquals(VpnState.CONNECTED, AndroidHost.await(cb -> SdkRegistry.addEventListener((ValueCallback) cb)));
        SessionInfo2 sessionInfo = AndroidHost.currentSession();
        assertEquals("us", sessionInfo.getSessionConfig().getVirtualLocation());

        @SuppressWarnings("unchecked")
        List<Object> again = (List<Object>) VpnSession.startSession("de");
        AndroidHost.waitFor(() -> !again.isEmpty());
        assertTrue(again.get(0) instanceof MeasurementManager);

        List<Object> stopped = new CopyOnWriteArrayList<>();
        SdkRegistry.getVpnAccess().getServerInfo().onSessionEvent("m_ui", VpnSession.completion(stopped));
        // Stopping has to both complete the callback and leave IDLE as the last state the listener
        // heard.
        AndroidHost.waitFor(() -> stopped.contains("complete")
                && session.states.get(session.states.size() - 1) == VpnState.IDLE);
    }

    @Test
    public void trafficExceededOnTheServerEndsTheSession() throws Exception {
        session.connect();
        // Hydra reports error 191 with the message Client traffic exceeded. The test expects three
        // things: the listener receives a HydraErrorEvent with that code, the session falls back
        // to IDLE, and the SDK posts the error to /user/hydraerror.
        AFHydra.reportError(191, "Client traffic exceeded");
        AndroidHost.waitFor(() -> session.states.stream().anyMatch(s -> s instanceof HydraErrorEvent));
        HydraErrorEvent error = (HydraErrorEvent) session.states.stream()
                .filter(s -> s instanceof HydraErrorEvent).findFirst().get();
        assertEquals(191, error.getCode());
        AndroidHost.waitFor(() -> session.states.get(session.states.size() - 1) == VpnState.IDLE);
        AndroidHost.waitFor(() -> session.standIns.backend.requestCount("/user/hydraerror") > 0);
    }
}
