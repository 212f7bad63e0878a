/*
 * Checks the strings BatteryMonitor, DisplayInfo and DeviceInfo build on a 360x640 dp xhdpi
 * device. The battery status is read before any ACTION_BATTERY_CHANGED broadcast, then after a
 * sticky one with plugged 2, level 3 and scale 7.
 */
package com.welvarix.sys.ces;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.welvarix.sys.ces.client.ReportClientHolder;
import com.welvarix.sys.ces.battery.BatteryMonitor;
import com.welvarix.sys.ces.device.DeviceInfo;
import com.welvarix.sys.ces.device.DisplayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceInfoTest {

    @Test
    public void infoStringsDescribeTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryMonitor battery = BatteryMonitor.getInstance(app);
        assertEquals("-10001", battery.getBatteryStatus());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("plugged", 2).putExtra("level", 3).putExtra("scale", 7));
        assertEquals("20042", battery.getBatteryStatus());

        // At xhdpi, 320 dpi, 360x640 dp becomes 720x1280 pixels.
        assertEquals("320[<!>]720*1280[<!>]", DisplayInfo.getDisplayInfo(app));

        // The result is empty until ReportClientHolder.getInstance has run.
        assertEquals("", DeviceInfo.getSdkVersionInfo(app));
        ReportClientHolder.getInstance(app, "key", 0, () -> null);
        assertEquals("[<!>][<!>][<!>]", DeviceInfo.getSdkVersionInfo(app));
    }
}
