/*
 * Builds a NetworkStatus snapshot from the Wi-Fi and connectivity system services. The factory
 * hands both services to either a scheduled provider (Android Q and later) or
 * LegacyNetworkStatusProvider. Subclasses supply only getSecurityType, which getNetworkStatus
 * calls while a Wi-Fi link is up. Wi-Fi details and transport type are read independently, so a
 * snapshot can hold an SSID while its type reflects a different active network.
 */
package com.anchorfree.sdk.networkstatus;

import app.util.task.TaggedLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.anchorfree.sdk.ActionBroadcaster;
import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy;

import java.util.concurrent.Executors;

public abstract class NetworkStatusProvider {

    protected static final TaggedLogger log = TaggedLogger.forTag("NetworkStatusProvider");
    private final ConnectivityManager connectivityManager;
    /**
     * May be null. getNetworkStatus and the legacy lookup both check it before use.
     */
    protected final WifiManager wifiManager;

    public NetworkStatusProvider(WifiManager wifiManager, ConnectivityManager connectivityManager) {
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
    }

    @SuppressLint("WifiManagerPotentialLeak")
    public static NetworkStatusProvider create(Context context, ActionBroadcaster actionBroadcaster, ReconnectPolicy reconnectPolicy) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new ScheduledNetworkStatusProvider(context, wifiManager, connectivityManager, actionBroadcaster, reconnectPolicy, Executors.newSingleThreadScheduledExecutor());
        } else {
            return new LegacyNetworkStatusProvider(wifiManager, connectivityManager);
        }
    }

    /**
     * Removes every double quote, not only surrounding ones, so a quoted SSID Home becomes Home.
     * Null becomes an empty string, which keeps NetworkStatus fields non-null.
     */
    String stripQuotes(String src) {
        if (src != null) {
            return src.replace("\"", "");
        } else {
            return "";
        }
    }

    /**
     * Synchronized so concurrent callers build snapshots one at a time. The defaults describe no
     * network and are kept when either service is missing.
     */
    @SuppressLint("MissingPermission")
    public synchronized NetworkStatus getNetworkStatus() {
        NetworkStatus.NetworkType type = NetworkStatus.NetworkType.NONE;
        String ssid = "";
        String bssid = "";
        NetworkStatus.SecurityType securityType = NetworkStatus.SecurityType.UNKNOWN;

        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                // OBTAINING_IPADDR counts as connected, so SSID, BSSID and security are reported
                // before address assignment finishes. In any other state they stay empty and
                // UNKNOWN.
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    ssid = stripQuotes(wifiInfo.getSSID());
                    bssid = stripQuotes(wifiInfo.getBSSID());
                    securityType = getSecurityType(wifiInfo);
                }
            }
        }

        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                // Other network types, or no connected active network, leave the type as NONE.
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        type = NetworkStatus.NetworkType.MOBILE;
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        type = NetworkStatus.NetworkType.WIFI;
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        type = NetworkStatus.NetworkType.LAN;
                        break;
                }
            }
        }

        return new NetworkStatus(type, ssid, bssid, securityType);
    }

    /**
     * Here it is only called with a non-null WifiInfo of a connected or address-obtaining link.
     */
    @SuppressLint("MissingPermission")
    public abstract NetworkStatus.SecurityType getSecurityType(WifiInfo wifiInfo);
}
