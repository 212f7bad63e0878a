package com.anchorfree.vpnsdk.reconnect;

import app.network.Cancelable;
import app.network.NetworkChangeListener;
import app.network.NetworkInfoExtended;

import android.annotation.SuppressLint;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Contract for reconnect policies: builds a cancelable task for a network type and listener,
 * supplies keep-alive settings on the main thread, and reports whether a network connection
 * exists.
 */
public interface ReconnectPolicy {

    /**
     * 1000 ms.
     */
    public static final long CHECK_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public Cancelable createTask(@NonNull String networkType, @NonNull NetworkChangeListener listener);

    @MainThread
    @NonNull
    NetworkInfoExtended getKeepAliveConfig();

    @SuppressLint("MissingPermission")
    boolean hasNetworkConnection();
}
