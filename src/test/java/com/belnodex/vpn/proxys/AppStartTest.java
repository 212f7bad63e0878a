package com.belnodex.vpn.proxys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.belnodex.vpn.proxys.activity.Screens.openMainScreen;
import static com.belnodex.vpn.proxys.activity.Screens.show;
import static com.belnodex.vpn.proxys.activity.Screens.startSplash;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.vpn.proxys.activity.MainActivity;

import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;
import host.StandIns;

/**
 * Starts the app as Android does, with the stand-in servers up: the splash screen logs in and
 * opens the main screen. Each screen is printed and saved as target/screen-*.png. This class is
 * also README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AndroidHost.TunBuilder.class)
public class AppStartTest {
    @Rule
    public final StandIns standIns = StandIns.forScreens();

    @Test
    public void splashLogsInAndOpensTheMainScreen() throws Exception {
        MainActivity main = openMainScreen();
        // The country name comes from the default locale, the same way the app renders it, so the
        // expectation does not depend on a fixed language.
        String country = new Locale("", "US").getDisplayCountry();
        TextView countryView = main.findViewById(R.id.txt_country);
        ImageView flag = main.findViewById(R.id.ib_country_flag);
        // The country text and the flag fill in asynchronously. The wait also requires the flag
        // drawable to be set with an intrinsic width of 60.
        AndroidHost.waitFor(() -> country.equals(countryView.getText().toString())
                && flag.getDrawable() != null && flag.getDrawable().getIntrinsicWidth() == 60);
        // show returns the texts visible on the captured view, and the country name must be among
        // them.
        List<String> shown = show("main", main.getWindow().getDecorView());
        assertTrue(shown.contains(country));
    }

    @Test
    public void refusedLoginShowsTheServersVerdict() throws Exception {
        // The backend refuses every login with the verdict USER_SUSPENDED, and the dialog's
        // message must contain that verdict.
        standIns.backend.refuseLogins("USER_SUSPENDED");
        startSplash();
        AndroidHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message view is looked up under the platform's message id, so a dialog that lays out
        // its own text would fail the null check.
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("USER_SUSPENDED"));
        show("login-refused", dialog.getWindow().getDecorView());
    }

    @Test
    public void withoutNetworkTheSplashSaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline to ConnectivityManager. The splash
        // then shows a dialog whose message must equal the app's network_error_message string.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startSplash();
        AndroidHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.network_error_message), message.getText().toString());
    }
}
