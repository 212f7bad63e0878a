/*
 * Drives MainActivity the way a user would, through the Screens helpers, with the main looper
 * advanced by AndroidHost.waitFor in 10 ms steps until a condition holds or 15 s pass. Each test
 * starts the app at the splash screen and takes the MainActivity that the splash screen launches.
 * The StandIns rule provides the backend whose request counts per path the assertions read. The
 * TunBuilder shadow lets a session come up and gives the test a pipe end for writing traffic into
 * the tunnel.
 */
package com.belnodex.vpn.proxys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.belnodex.vpn.proxys.activity.Screens.chooseServer;
import static com.belnodex.vpn.proxys.activity.Screens.connect;
import static com.belnodex.vpn.proxys.activity.Screens.text;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.exceptions.NetworkException;
import app.vpn.core.exceptions.PermissionDeniedException;
import app.vpn.core.exceptions.PermissionRevokedException;

import com.anchorfree.vpnsdk.transporthydra.HydraErrorEvent;
import com.belnodex.vpn.proxys.R;
import com.belnodex.vpn.proxys.utils.Prefs;
import com.belnodex.vpn.proxys.widget.CircularProgressView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import host.StandIns;

/** The main screen's jobs, from the running app against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AndroidHost.TunBuilder.class)
public class MainScreenTest {
    /**
     * StandIns.forScreens() supplies the backend that the tests query with requestCount and
     * revokeTokens.
     */
    @Rule
    public final StandIns standIns = StandIns.forScreens();

    @Test
    public void powerButtonConnectsThenStopsAfterConfirmation() throws Exception {
        MainActivity main = Screens.openMainScreen();
        connect(main);
        assertEquals("STOP", text(main, R.id.tv_btn));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_connection_speed).getVisibility());
        // Wait until the app has asked for remaining traffic at least once, so that the usage loop
        // is running before the tokens are revoked.
        AndroidHost.waitFor(() -> standIns.backend.requestCount("/user/remainingTraffic") > 0);

        // The test writes 2048 bytes into the write end that TunBuilder.establish handed out, and
        // 2048 bytes is shown as "2.0 KiB". Either label may show it, because the direction the
        // app counts this traffic under is not asserted.
        AndroidHost.TunBuilder.apps.write(new byte[2048]);
        AndroidHost.TunBuilder.apps.flush();
        AndroidHost.waitFor(() -> text(main, R.id.tv_download).contains("2.0 KiB")
                || text(main, R.id.tv_upload).contains("2.0 KiB"));
        // Prints the visible texts and writes target/screen-connected.png.
        Screens.show("connected", main.getWindow().getDecorView());

        // A failed usage fetch is told once and not fetched again at once.
        standIns.backend.revokeTokens();
        // Taking the count here means only fetches from this point on are compared against the
        // limit.
        int before = standIns.backend.requestCount("/user/remainingTraffic");
        main.fetchUsage();
        AndroidHost.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The loop gives 100 rounds of 10 ms of looper time plus 10 ms of real sleep, about one
        // second in which repeated fetches could pile up. Fewer than 5 new requests passes.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(standIns.backend.requestCount("/user/remainingTraffic") - before < 5);

        // While connected, the power button opens a stop dialog instead of disconnecting at once.
        main.findViewById(R.id.ib_dower).performClick();
        AndroidHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog stop = ShadowDialog.getLatestDialog();
        stop.findViewById(R.id.tv_cancel).performClick();
        assertEquals("Connected", text(main, R.id.txt_status));

        main.findViewById(R.id.ib_dower).performClick();
        // The new dialog must differ from the cancelled one, or the wait would match the old
        // dialog.
        AndroidHost.waitFor(() -> ShadowDialog.getLatestDialog() != stop && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AndroidHost.waitFor(() -> "Not Connected".equals(text(main, R.id.txt_status)));
        assertEquals("START", text(main, R.id.tv_btn));
        // After one confirmed stop the preference holds 1. StopRoundTest shows the second stop
        // bringing it back to 0.
        assertEquals(Integer.valueOf(1), Prefs.getInt("LGCloseadPre", 0));
    }

    @Test
    public void errorsEndInTheirToasts() throws Exception {
        MainActivity main = Screens.openMainScreen();
        // Each row pairs an error with its exact toast text. The HydraErrorEvent codes 181 and 191
        // get texts of their own, while 196 gets the general transport text.
        Object[][] cases = {
                {new NetworkException(new IOException("down")), "Check internet connection"},
                {new PermissionRevokedException("revoked"), "User revoked vpn permissions"},
                {new PermissionDeniedException("denied"), "User canceled to grant vpn permissions"},
                {new HydraErrorEvent(181, "lost"), "Connection with vpn server was lost"},
                {new HydraErrorEvent(191, "exceeded"), "Client traffic exceeded"},
                {new HydraErrorEvent(196, "other"), "Error in VPN transport"},
                {new ErrorWrapper("other"), "Error in VPN Service"},
        };
        // The latest toast is read right after handleError without idling the looper, so the toast
        // must be recorded during the call.
        for (Object[] c : cases) {
            main.handleError((Throwable) c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Requires at least one recorded toast per case.
        assertTrue(ShadowToast.shownToastCount() >= cases.length);
    }

    @Test
    public void chosenServerIsShownSavedAndRestored() throws Exception {
        MainActivity main = Screens.openMainScreen();
        // Row 2 is "Germany" in the list that chooseServer checks: Best Server, United States,
        // Germany, Japan.
        chooseServer(main, 2, "servers");
        AndroidHost.waitFor(() -> "Germany".equals(text(main, R.id.txt_country)));

        // A second MainActivity, built without the splash intent, also shows Germany. This shows
        // the choice outlives the first instance.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity next = again.get();
        AndroidHost.waitFor(() -> "Germany".equals(text(next, R.id.txt_country)));

        // The screen's progress loop ends with the screen.
        CircularProgressView progress = next.findViewById(R.id.cpv);
        // The screen is destroyed and 3 s pass. Progress is then set to 37 and one more second
        // passes. An unchanged 37 shows nothing keeps updating the view after destroy.
        again.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        progress.setProgress(37);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(37, progress.getProgress());
    }
}
