package com.belnodex.vpn.proxys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.belnodex.vpn.proxys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import host.StandIns;

/** The main screen's drawer and its quit dialog, from the running app against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AndroidHost.TunBuilder.class)
public class MainScreenMenuTest {
    @Rule
    public final StandIns standIns = StandIns.forScreens();

    @Test
    public void drawerItemsOpenTheirPagesAndClose() throws Exception {
        MainActivity main = Screens.openMainScreen();
        View drawer = main.findViewById(R.id.nav_view);
        // Clicking iv_menu shows the drawer, and clicking an item hides it again, as the GONE
        // check after the policy item shows.
        main.findViewById(R.id.iv_menu).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        Screens.show("drawer", main.getWindow().getDecorView());

        drawer.findViewById(R.id.nav_policy).performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        // getNextStartedActivity takes the oldest started intent not yet read, so each check sees
        // the intent from the click just before it.
        assertEquals("https://www.app.example/policy.html", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.iv_menu).performClick();
        drawer.findViewById(R.id.nav_share).performClick();
        // Share wraps its text intent in a chooser, and the inner text must end with the app's own
        // package id.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("id=" + main.getPackageName()));

        main.findViewById(R.id.iv_menu).performClick();
        drawer.findViewById(R.id.nav_rate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // With nothing installed to open the store link, confirming the rate dialog falls back to
        // a toast.
        rate.findViewById(R.id.tv_confirm).performClick();
        assertEquals("You don't have an app market installed, not even a browser!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        MainActivity main = Screens.openMainScreen();
        main.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to quit ?", ((TextView) quit.findViewById(R.id.tv_title)).getText().toString());
        // Cancel dismisses the dialog without finishing the screen, and the check is made at once,
        // with no wait.
        quit.findViewById(R.id.tv_cancel).performClick();
        assertTrue(!main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirm finishes the screen, but not necessarily at once, so the test waits.
        AndroidHost.waitFor(main::isFinishing);
    }

    @Test
    public void adsFillTheirContainersOnceTheConfigIsLoaded() throws Exception {
        MainActivity main = Screens.openMainScreen();
        ViewGroup banner = main.findViewById(R.id.bannerContainer);
        ViewGroup nativeAd = main.findViewById(R.id.native_ad_container);
        // The banner container must hold exactly one child, the banner layout, while the native
        // container only needs some content.
        AndroidHost.waitFor(() -> banner.getChildCount() == 1 && nativeAd.getChildCount() > 0);
        assertTrue(banner.getChildAt(0) instanceof com.ironsource.mediationsdk.IronSourceBannerLayout);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackToTheForeground() throws Exception {
        // The activity is built directly, with no splash. Idling the main looper lets pending
        // start-up work run before the baseline count is taken.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The baseline lets the test expect exactly one new show rather than an absolute number.
        long shown = Screens.logged("AppOpenAd", "show over MainActivity");
        // pause and stop followed by start and resume take the screen to the background and back,
        // which must log one more app-open show.
        main.pause().stop();
        main.start().resume();
        AndroidHost.waitFor(() -> Screens.logged("AppOpenAd", "show over MainActivity") == shown + 1);
    }
}
