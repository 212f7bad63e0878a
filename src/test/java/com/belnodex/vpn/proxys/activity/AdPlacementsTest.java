package com.belnodex.vpn.proxys.activity;

import static org.junit.Assert.assertEquals;

import static com.belnodex.vpn.proxys.activity.Screens.interstitialLoaded;
import static com.belnodex.vpn.proxys.activity.Screens.logged;

import com.belnodex.vpn.proxys.R;
import com.belnodex.vpn.proxys.utils.AppUtils;

import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;
import host.StandIns;

/** The remote config and the ads it paces, from the running app; the ad stand-ins log what they show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AndroidHost.TunBuilder.class)
public class AdPlacementsTest {
    @Rule
    public final StandIns standIns = StandIns.forScreens();

    @Test
    public void remoteConfigDecidesTheInterstitialsAndTheNativePlacement() throws Exception {
        // The config is served before the main screen opens, so the app reads it on start.
        // fb_native_placement is the placement name the native ad must be requested with.
        standIns.web.setConfig("{\"Insert_screen\": true, \"LG_Closead_pre\": \"1\", \"inter_loginclose_pre\": \"2\","
                + " \"inter_loginclose\": \"3\", \"LG_Closead\": \"1\", \"fb_native_placement\": \"configured-placement\"}");
        // The first draw (the login-close insert, shown below 50) is low; the later ones are 100, which
        // the stop dialog's default pacing (1 ad in 2 stops, 50 %) would not show but the config's 1 in 1 does.
        AppUtils.setRandom(new Random() {
            // Counts calls so that only the first draw returns 0.
            private int draws;

            @Override
            public int nextInt(int bound) {
                // bound - 1 is the highest value nextInt may return, for example 99 for a bound of
                // 100.
                return draws++ == 0 ? 0 : bound - 1;
            }
        });
        MainActivity main = Screens.openMainScreen();
        AndroidHost.waitFor(() -> logged("NativeAd", "placement=configured-placement") > 0);
        // The login-close interstitial must be shown exactly once.
        assertEquals(1, logged("IronSource", "placement=inter_loginclose"));

        interstitialLoaded();
        Screens.connect(main);
        AndroidHost.waitFor(() -> logged("IronSource", "placement=inter_serversucceed") > 0);
        interstitialLoaded();
        // ib_dower opens the stop dialog. Confirming it must then lead to the break-server
        // interstitial.
        main.findViewById(R.id.ib_dower).performClick();
        AndroidHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AndroidHost.waitFor(() -> logged("IronSource", "placement=inter_breakserver") > 0);

        interstitialLoaded();
        // Back, then confirm, finishes the screen after logging exactly one quit-app interstitial.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AndroidHost.waitFor(main::isFinishing);
        assertEquals(1, logged("IronSource", "placement=inter_quitapp"));
    }
}
