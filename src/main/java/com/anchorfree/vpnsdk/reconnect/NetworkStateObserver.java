/*
 * Builds network snapshots with getKeepAliveConfig and uses them both for hasNetworkConnection and
 * for the polling tasks made by createTask. Each task keeps its own last snapshot in a one-element
 * array captured by its lambda and compares each new snapshot to it with equals. Tasks share the
 * worker executor, and the Cancelable returned for each task stops only that task's schedule.
 */
package com.anchorfree.vpnsdk.reconnect;

import app.network.Cancelable;
import app.network.NetworkChangeListener;
import app.network.NetworkInfoExtended;
import app.network.NetworkInfoExtendedApi23;
import app.util.task.TaggedLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Watches the active network through ConnectivityManager. Each task compares a snapshot every
 * CHECK_INTERVAL_MILLIS on the worker and calls its listener when the snapshot changes; the state
 * at subscription time is not reported.
 */
public class NetworkStateObserver implements ReconnectPolicy {

    private static final TaggedLogger logger = TaggedLogger.forTag("NetworkStateObserver");

    private final Context context;
    private final ScheduledExecutorService worker;

    public NetworkStateObserver(@NonNull Context context, @NonNull ScheduledExecutorService worker) {
        // The application context is kept so the observer does not hold on to a shorter-lived
        // component; the given context is used when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.worker = worker;
    }

    @Override
    public Cancelable createTask(@NonNull String networkType, @NonNull NetworkChangeListener listener) {
        // The array lets the lambda replace the snapshot; the initial value is why the state at
        // subscription is never reported.
        final NetworkInfoExtended[] last = {getKeepAliveConfig()};
        logger.debugFormat("%s subscribed to network changes", networkType);
        // With a fixed delay each check starts one interval after the previous one ends, so checks
        // of one task never overlap and the first runs after one interval.
        ScheduledFuture<?> future = worker.scheduleWithFixedDelay(() -> {
            try {
                NetworkInfoExtended current = getKeepAliveConfig();
                if (!current.equals(last[0])) {
                    last[0] = current;
                    logger.debugFormat("%s: network changed to %s", networkType, current);
                    listener.onNetworkChanged(current);
                }
            } catch (Throwable e) {
                logger.warnError(e);
            }
        }, CHECK_INTERVAL_MILLIS, CHECK_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        // cancel(false) does not interrupt a check already running, so its listener call may still
        // come just after cancel.
        return () -> future.cancel(false);
    }

    @SuppressLint("MissingPermission")
    @NonNull
    @Override
    public NetworkInfoExtended getKeepAliveConfig() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            // Without a ConnectivityManager the snapshot wraps null info.
            return new NetworkInfoExtended(null);
        }
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        // From API 23 the active Network object and its capabilities are available, which
        // CaptivePortalReconnectionHandler reads through NetworkInfoExtendedApi23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            // With no active network, the legacy active info stands in and capabilities stay null.
            NetworkInfo networkInfo = network != null ? connectivityManager.getNetworkInfo(network) : activeInfo;
            NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
            return new NetworkInfoExtendedApi23(networkInfo, network, activeInfo, capabilities);
        }
        return new NetworkInfoExtended(activeInfo);
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean hasNetworkConnection() {
        return getKeepAliveConfig().isConnected();
    }
}
