package com.anchorfree.vpnsdk.reconnect;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Remembers across process restarts whether the VPN was last paused (waiting for a network) or
 * stopped, so restoreState can resume a paused session.
 */
public class NetworkMonitor {

    private static final String PREFERENCES = "NetworkMonitor";
    private static final String KEY_PAUSED = "was_paused";

    private final SharedPreferences preferences;

    public NetworkMonitor(@NonNull Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void onPause() {
        preferences.edit().putBoolean(KEY_PAUSED, true).apply();
    }

    public void onStop() {
        preferences.edit().putBoolean(KEY_PAUSED, false).apply();
    }

    public boolean wasPaused() {
        return preferences.getBoolean(KEY_PAUSED, false);
    }
}
