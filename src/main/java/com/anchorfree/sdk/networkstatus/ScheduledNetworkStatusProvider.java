/*
 * Network callbacks from the reconnect policy's task each schedule one status read on the given
 * executor. The read compares the new status with the stored one under this object's lock, so
 * repeated callbacks for the same network broadcast once. Wi-Fi security is judged from the
 * capability text of the scan result whose BSSID matches the connected one, since that is the only
 * source used here.
 */
package com.anchorfree.sdk.networkstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.anchorfree.sdk.ActionBroadcaster;
import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Provider for Android Q and newer, where saved Wi-Fi configurations can no longer be read: the
 * security of the connected Wi-Fi is taken from the scan result of its BSSID. On every network
 * change it reads the status again after a short delay (Wi-Fi details lag behind the change) and
 * broadcasts a NetworkStatusParcel when the status differs from the last one.
 */
public class ScheduledNetworkStatusProvider extends NetworkStatusProvider {

    /**
     * Half a second passes between a network change and the read it schedules.
     */
    private static final long CHECK_DELAY_MILLIS = 500;

    private final ActionBroadcaster actionBroadcaster;
    private final ScheduledExecutorService executor;
    /**
     * Guarded by this object's lock. It is null until the first check, so the first read always
     * counts as a change.
     */
    private NetworkStatus lastStatus;

    public ScheduledNetworkStatusProvider(Context context,
                                          WifiManager wifiManager,
                                          ConnectivityManager connectivityManager,
                                          ActionBroadcaster actionBroadcaster,
                                          ReconnectPolicy reconnectPolicy,
                                          ScheduledExecutorService executor) {
        super(wifiManager, connectivityManager);
        this.actionBroadcaster = actionBroadcaster;
        this.executor = executor;
        // Every callback schedules its own check, so a burst of changes yields several reads, and
        // only the reads that see a new status broadcast.
        reconnectPolicy.createTask("ScheduledNetworkStatusProvider", networkInfo -> scheduleCheck());
    }

    private void scheduleCheck() {
        executor.schedule(this::checkStatus, CHECK_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void checkStatus() {
        try {
            NetworkStatus status = getNetworkStatus();
            boolean changed;
            // Comparing and storing under one lock means two checks on different executor threads
            // that read the same new status cannot both broadcast it.
            synchronized (this) {
                changed = !status.equals(lastStatus);
                lastStatus = status;
            }
            if (changed) {
                log.debugFormat("Network status changed to %s", status);
                actionBroadcaster.broadcast(new NetworkStatusParcel());
            }
        } catch (Throwable e) {
            log.warnError(e);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public NetworkStatus.SecurityType getSecurityType(WifiInfo wifiInfo) {
        // Without a WifiManager there are no scan results to compare against.
        if (wifiManager == null) {
            return NetworkStatus.SecurityType.UNKNOWN;
        }
        String bssid = stripQuotes(wifiInfo.getBSSID());
        List<ScanResult> results;
        try {
            results = wifiManager.getScanResults();
        } catch (Throwable e) {
            return NetworkStatus.SecurityType.UNKNOWN;
        }
        if (results != null) {
            for (ScanResult result : results) {
                if (bssid.equalsIgnoreCase(result.BSSID)) {
                    String capabilities = result.capabilities != null
                            ? result.capabilities.toUpperCase(Locale.US) : "";
                    // Upper-casing first makes the match case-insensitive. A capabilities string
                    // such as "[WPA2-PSK-CCMP][ESS]" counts as secure, while a matching network
                    // with only "[ESS]" counts as open.
                    if (capabilities.contains("WEP") || capabilities.contains("PSK")
                            || capabilities.contains("EAP") || capabilities.contains("SAE")
                            || capabilities.contains("WPA")) {
                        return NetworkStatus.SecurityType.SECURE;
                    }
                    return NetworkStatus.SecurityType.OPEN;
                }
            }
        }
        // No scan result matches the connected BSSID, so the security stays unknown.
        return NetworkStatus.SecurityType.UNKNOWN;
    }
}
