package com.belnodex.vpn.proxys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.vpn.proxys.activity.MainActivity;
import com.belnodex.vpn.proxys.activity.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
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
    private StandIns standIns;

    @Before
    public void startServers() throws Exception {
        // The main screen's ring animates without end; with frames paused, running the looper
        // returns between steps, as a device's does.
        ShadowChoreographer.setPaused(true);
        standIns = StandIns.start();
    }

    @After
    public void stopServers() throws Exception {
        standIns.close();
    }

    /** Prints the texts and images the screen shows and saves a picture of it. */
    public static List<String> show(String name, View root) throws Exception {
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        System.out.println("Screen " + name + ": " + shown);
        // Frames are paused, so the screen is laid out here before it is drawn.
        android.util.DisplayMetrics display = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, display.widthPixels, display.heightPixels);
        Bitmap picture = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shown;
    }

    private static void collect(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() != View.NO_ID) {
            shown.add("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    static Activity startSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        show("splash", splash.getWindow().getDecorView());
        return splash;
    }

    /** Starts the app and opens the main screen as the splash screen asks. */
    public static MainActivity openMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startSplash();
        AndroidHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void splashLogsInAndOpensTheMainScreen() throws Exception {
        MainActivity main = openMainScreen();
        String country = new Locale("", "US").getDisplayCountry();
        TextView countryView = main.findViewById(R.id.txt_country);
        ImageView flag = main.findViewById(R.id.ib_country_flag);
        AndroidHost.waitFor(() -> country.equals(countryView.getText().toString())
                && flag.getDrawable() != null && flag.getDrawable().getIntrinsicWidth() == 60);
        List<String> shown = show("main", main.getWindow().getDecorView());
        assertTrue(shown.contains(country));
    }

    @Test
    public void refusedLoginShowsTheServersVerdict() throws Exception {
        standIns.backend.refuseLogins("USER_SUSPENDED");
        startSplash();
        AndroidHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("USER_SUSPENDED"));
        show("login-refused", dialog.getWindow().getDecorView());
    }

    @Test
    public void withoutNetworkTheSplashSaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startSplash();
        AndroidHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.network_error_message), message.getText().toString());
    }
}
