package com.belnodex.vpn.proxys.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.vpn.proxys.R;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import host.AndroidHost;

/** What the screen tests do with the running app: open its screens, print them and act on them as the user does. */
public final class Screens {

    private Screens() {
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

    public static Activity startSplash() throws Exception {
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

    public static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The power button on an idle screen: the user grants consent when asked and the session comes up. */
    public static void connect(MainActivity main) throws Exception {
        main.findViewById(R.id.ib_dower).performClick();
        AndroidHost.waitFor(() -> "Connected".equals(text(main, R.id.txt_status)) || AndroidHost.consentAsked());
        if (AndroidHost.consentAsked()) {
            AndroidHost.grantConsent();
        }
        AndroidHost.waitFor(() -> "Connected".equals(text(main, R.id.txt_status)));
    }

    /** Opens the server list from the main screen, checks its rows, picks one and hands the result back. */
    public static void chooseServer(MainActivity main, int row, String screen) throws Exception {
        main.findViewById(R.id.cv_country_selected).performClick();
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        AndroidHost.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            if (next != null && ChooseServerActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                started.add(next);
            }
            return !started.isEmpty();
        });
        ShadowActivity.IntentForResult request = started.get(0);
        ChooseServerActivity chooser = Robolectric.buildActivity(ChooseServerActivity.class, request.intent).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) chooser.findViewById(R.id.choose_server_recycler_view)).getChildAt(0);
        AndroidHost.waitFor(() -> rows.getChildCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.country_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Best Server", "United States", "Germany", "Japan"), names);
        show(screen, chooser.getWindow().getDecorView());

        rows.getChildAt(row).performClick();
        AndroidHost.waitFor(chooser::isFinishing);
        shadowOf(main).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** How many of the tag's log lines contain the text. */
    public static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    /** Lets the interstitial stand-in finish a load, as one would between two of the app's placements. */
    public static void interstitialLoaded() throws Exception {
        IronSource.loadInterstitial();
        AndroidHost.waitFor(IronSource::isInterstitialReady);
    }
}
