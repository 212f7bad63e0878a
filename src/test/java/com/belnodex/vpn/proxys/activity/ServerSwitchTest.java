package com.belnodex.vpn.proxys.activity;

import static org.junit.Assert.assertEquals;

import app.vpn.core.callbacks.ValueCallback;

import com.anchorfree.sdk.PartnerBackendTest;
import com.anchorfree.sdk.SdkRegistry;
import com.anchorfree.sdk.SessionInfo2;
import com.belnodex.vpn.proxys.AppStartTest;
import com.belnodex.vpn.proxys.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import host.AndroidHost;
import host.StandIns;

/** Choosing a server while connected, in a process of its own (a session starts in it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AndroidHost.TunBuilder.class)
public class ServerSwitchTest {
    private StandIns standIns;

    @Before
    public void startServers() throws Exception {
        ShadowChoreographer.setPaused(true);
        standIns = StandIns.start();
    }

    @After
    public void stopServers() throws Exception {
        standIns.close();
    }

    @Test
    public void choosingAServerWhileConnectedReconnectsThere() throws Exception {
        MainActivity main = AppStartTest.openMainScreen();
        MainScreenTest.connect(main);
        AdPlacementsTest.interstitialLoaded();
        MainScreenTest.chooseServer(main, 2, "servers-connected");
        assertEquals(1, AdPlacementsTest.logged("IronSource", "placement=inter_swtichserver"));
        AndroidHost.waitFor(() -> standIns.backend.requestCount("/user/provide") == 2
                && "Connected".equals(MainScreenTest.text(main, R.id.txt_status)));
        SessionInfo2 session = (SessionInfo2) PartnerBackendTest.await(cb -> SdkRegistry.registerCallback((ValueCallback) cb));
        assertEquals("de", session.getSessionConfig().getVirtualLocation());
        assertEquals("Germany", MainScreenTest.text(main, R.id.txt_country));
    }
}
