/* Stand-in for the SDK's in-process broadcast bus: receivers registered by intent filter, broadcasts delivered synchronously. */
package com.applovin.impl.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppLovinBroadcastManager {

    /** Gets in-process broadcasts with their extra data. */
    public interface Receiver {
        void onReceive(Context context, Intent intent, Map<String, Object> extra);
    }

    private static AppLovinBroadcastManager instance;

    private final Context context;
    private final List<Object[]> registrations = new ArrayList<>();

    private AppLovinBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinBroadcastManager(context != null ? context.getApplicationContext() : null);
        }
        return instance;
    }

    public void registerReceiver(Receiver receiver, IntentFilter filter) {
        synchronized (registrations) {
            registrations.add(new Object[]{receiver, filter});
        }
    }

    public void unregisterReceiver(Receiver receiver) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i)[0] == receiver) {
                    registrations.remove(i);
                }
            }
        }
    }

    /** Delivers the intent to every receiver whose filter matches its action, on this thread. */
    public void sendBroadcastSync(Intent intent, Map<String, Object> extra) {
        List<Receiver> targets = new ArrayList<>();
        synchronized (registrations) {
            for (Object[] registration : registrations) {
                if (((IntentFilter) registration[1]).hasAction(intent.getAction())) {
                    targets.add((Receiver) registration[0]);
                }
            }
        }
        for (Receiver receiver : targets) {
            receiver.onReceive(context, intent, extra);
        }
    }
}
