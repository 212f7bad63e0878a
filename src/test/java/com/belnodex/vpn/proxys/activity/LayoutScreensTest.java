/*
 * Reads the activities declared in the manifest and opens every activity in the
 * com.simple.lightningvpn.ui package, plus the five app screens mapped to their expected layouts.
 * For each, the tag on the root of its content names the layout it shows. The test checks that the
 * layout exists as a resource and that no two screens show the same one. Fixed counts pin how many
 * activities the manifest declares in that package.
 */
package com.belnodex.vpn.proxys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that only show a layout open from the manifest and each shows a layout of its own. */
@RunWith(RobolectricTestRunner.class)
public class LayoutScreensTest {

    @Test
    public void everyLayoutOnlyScreenShowsItsOwnLayout() throws Exception {
        // The expected layout name for each app screen. Activities that are neither listed here
        // nor in the named package are skipped.
        Map<String, String> appScreens = new HashMap<>();
        appScreens.put(AboutUsActivity.class.getName(), "activity_about_us");
        appScreens.put(NewPersonalCenterActivity.class.getName(), "activity_personal_center");
        appScreens.put(NewUserActivity.class.getName(), "activity_user");
        appScreens.put(SettingActivity.class.getName(), "activity_setting");
        appScreens.put(TellYouFriendActivity.class.getName(), "activity_tell_you_friend");

        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        Set<String> shown = new HashSet<>();
        int junk = 0;
        for (ActivityInfo info : declared) {
            boolean isJunk = info.name.startsWith("com.simple.lightningvpn.ui.");
            if (!isJunk && !appScreens.containsKey(info.name)) {
                continue;
            }
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // setup() runs create, start and resume, so the content view is in place before it is
            // read.
            Activity activity = Robolectric.buildActivity(type).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The layout name is read from the tag on the first child of the content view, so each
            // layout must carry its own name as its root's tag.
            String layout = (String) content.getChildAt(0).getTag();
            if (isJunk) {
                junk++;
                assertTrue(layout, layout.startsWith("junk_com_simple_lightningvpn_ui_"));
            } else {
                assertEquals(appScreens.get(info.name), layout);
            }
            // getIdentifier returns 0 when no layout of that name exists.
            assertNotEquals(0, app.getResources().getIdentifier(layout, "layout", app.getPackageName()));
            assertTrue("shown twice: " + layout, shown.add(layout));
        }
        // 39 activities in the named package plus the 5 app screens gives 44. Since shown.add
        // fails on a repeat, 44 distinct layouts means no two screens shared one.
        assertEquals(39, junk);
        assertEquals(44, shown.size());
    }
}
