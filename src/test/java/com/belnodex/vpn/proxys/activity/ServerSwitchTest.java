/*
 * Connects, lets an interstitial finish loading, then picks Germany from the server list while the
 * session is up. The test expects exactly one IronSource log line for placement
 * inter_swtichserver. The new session's virtual location must be "de", and the country label must
 * read Germany.
 */
package com.belnodex.vpn.proxys.activity;

import static org.junit.Assert.assertEquals;

import com.anchorfree.sdk.SessionInfo2;
import com.belnodex.vpn.proxys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.AndroidHost;
import host.StandIns;

/** Choosing a server while connected, in a process of its own (a session starts in it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AndroidHost.TunBuilder.class)
public class ServerSwitchTest {
    @Rule
    public final StandIns standIns = StandIns.forScreens();

    @Test
    public void choosingAServerWhileConnectedReconnectsThere() throws Exception {
        MainActivity main = Screens.openMainScreen();
        Screens.connect(main);
        Screens.interstitialLoaded();
        Screens.chooseServer(main, 2, "servers-connected");
        assertEquals(1, Screens.logged("IronSource", "placement=inter_swtichserver"));
        // The connect made the first /user/provide request, so a count of 2 together with the
        // status back at Connected marks the reconnect to the chosen server.
        AndroidHost.waitFor(() -> standIns.backend.requestCount("/user/provide") == 2
                && "Connected".equals(Screens.text(main, R.id.txt_status)));
        SessionInfo2 session = AndroidHost.currentSession();
        assertEquals("de", session.getSessionConfig().getVirtualLocation());
        assertEquals("Germany", Screens.text(main, R.id.txt_country));
    }
}
