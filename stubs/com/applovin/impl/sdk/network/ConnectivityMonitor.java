/* Stand-in for the SDK's connectivity watcher: tells listeners when the default network comes or goes. */
package com.applovin.impl.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectivityMonitor {

    public interface Listener {
        void onConnected();

        void onDisconnected();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public ConnectivityMonitor(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    for (Listener listener : listeners) {
                        listener.onConnected();
                    }
                }

                @Override
                public void onLost(Network network) {
                    for (Listener listener : listeners) {
                        listener.onDisconnected();
                    }
                }
            });
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
