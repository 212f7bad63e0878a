/*
 * Runs two connect-and-stop rounds on one main screen. After each confirmed stop it reads the
 * "LGCloseadPre" preference, expecting 1 after the first round and 0 after the second.
 */
package com.belnodex.vpn.proxys.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.belnodex.vpn.proxys.R;
import com.belnodex.vpn.proxys.utils.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;
import host.StandIns;

/** The stop dialog's counter over two sessions, in a process of its own (no interstitial is ready). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AndroidHost.TunBuilder.class)
public class StopRoundTest {
    @Rule
    public final StandIns standIns = StandIns.forScreens();

    @Test
    public void stopCounterStartsANewRoundAtItsLimit() throws Exception {
        MainActivity main = Screens.openMainScreen();
        // Each value is the count expected after that round's stop.
        for (int expected : new int[]{1, 0}) {
            Screens.connect(main);
            // The last dialog is kept so the wait below only accepts a stop dialog shown in this
            // round, not one left from the previous round.
            Dialog before = ShadowDialog.getLatestDialog();
            main.findViewById(R.id.ib_dower).performClick();
            AndroidHost.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            AndroidHost.waitFor(() -> "Not Connected".equals(Screens.text(main, R.id.txt_status)));
            assertEquals(Integer.valueOf(expected), Prefs.getInt("LGCloseadPre", 0));
        }
    }
}
