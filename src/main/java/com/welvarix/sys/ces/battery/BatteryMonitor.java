/*
 * Reports the device's battery charge and plug state from the system's sticky battery-changed
 * broadcast, and keeps a short in-memory history of those readings. A single shared instance is
 * created from the first context passed to getInstance. getBatteryStatus packs the plug state and
 * level into one number string, recordStatus appends that string to the history, and
 * getRecentHistory joins the newest entries with commas.
 */
package com.welvarix.sys.ces.battery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class BatteryMonitor {
    private static volatile BatteryMonitor instance = null;
    private Context context = null;
    private List<String> history = new ArrayList();

    private BatteryMonitor(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * Double-checked locking on the volatile field; any context passed after the first call is
     * ignored.
     */
    public static BatteryMonitor getInstance(Context paramContext) {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(paramContext);
                }
            }
        }
        return instance;
    }

    public int getBatteryLevel() {
        // Registering a null receiver just returns the last sticky battery intent, or null if
        // there is none.
        Intent localIntent = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (localIntent == null) {
            return -1;
        }
        int i = localIntent.getIntExtra("level", -1);
        int j = localIntent.getIntExtra("scale", -1);
        // Level as a percentage of scale, truncated to a whole number: level 57, scale 100 gives
        // 570 after rounding, then 570 / 10 = 57.
        return Math.round((float) i / j * 100.0F * 10.0F) / 10;
    }

    public int getPluggedState() {
        Intent localIntent = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (localIntent == null) {
            return -1;
        }
        // Android's plug codes are 0 on battery, 1 AC, 2 USB and 4 wireless; -1 means no sticky
        // intent.
        return localIntent.getIntExtra("plugged", -1);
    }

    @SuppressLint("DefaultLocale")
    public String getBatteryStatus() {
        String str;

        try {
            synchronized (this) {
                int i = getPluggedState();
                int j = getBatteryLevel();
                // Plug state fills the ten-thousands place and level the rest, so USB (2) at 57%
                // gives "20057".
                str = "" + (i * 10000 + j);
            }
        } catch (Exception localException) {
            // Any failure while reading yields the fixed code "-10001".
            str = "" + -10001;
        }
        return str;
    }

    public synchronized String getRecentHistory() {
        String str = "";
        int i = this.history.size();
        if (i <= 0) {
            return str;
        }
        if (i == 1) {
            return this.history.get(0);
        }
        try {
            // Takes at most the ten newest entries; a single entry is returned above without a
            // trailing comma to strip.
            Object localObject1 = this.history.subList(i - 10 <= 0 ? 0 : i - 10, i);

            for (int j = 0; j < ((List) localObject1).size(); j++) {
                str = str + (String) ((List) localObject1).get(j) + ",";
            }
            str = str.substring(0, str.length() - 1);
        } catch (Throwable localThrowable) {
        }
        return str;
    }

    public void recordStatus() {
        String str = getBatteryStatus();
        if (str == null) {
            return;
        }
        this.history.add(str);
        try {
            int i = this.history.size();
            // Once the list passes 20 entries it is cut back to the newest 10, so history stays
            // bounded between readings.
            if (i > 20) {
                List<String> subList = new ArrayList(this.history.subList(i - 10, i));
                this.history.clear();
                this.history = subList;
            }
        } catch (Throwable localThrowable) {
        }
    }
}
