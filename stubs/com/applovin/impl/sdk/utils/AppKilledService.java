/* Stand-in for the SDK's app-killed watcher: a started service that broadcasts the app-killed action when the app's task is removed. */
package com.applovin.impl.sdk.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.applovin.impl.sdk.AppLovinBroadcastManager;

public class AppKilledService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        AppLovinBroadcastManager.getInstance(this).sendBroadcastSync(new Intent("com.applovin.app_killed"), null);
        stopSelf();
    }
}
