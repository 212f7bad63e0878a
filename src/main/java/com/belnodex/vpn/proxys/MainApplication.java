/*
 * Android application class that stores itself in a static field when constructed, so
 * getAppContext can hand out the application context from anywhere once the app process is
 * running. onCreate starts each SDK in turn: the Facebook SDK, then the VPN client through
 * initVpn, then OneSignal, then an AppOpenManager bound to this application. initVpn creates the
 * notification channel before it registers a VPN notification config that names the same channel
 * id, so the two id strings must stay equal.
 */
package com.belnodex.vpn.proxys;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.NotificationConfig;
import com.anchorfree.sdk.SdkComponent;
import com.anchorfree.sdk.SdkRegistry;
import com.facebook.FacebookSdk;
import com.belnodex.vpn.proxys.utils.AppOpenManager;
import com.onesignal.OneSignal;

public class MainApplication extends Application {

    /**
     * Set only by the constructor and never cleared. getAppContext throws while it is still null.
     */
    private static MainApplication instance;
    /**
     * Public and static, assigned only in initVpn. It stays null if any step before
     * createVpnAccess returns throws.
     */
    public static SdkComponent vpnClient;

    public MainApplication() {
        instance = this;
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26. On older versions the block does nothing,
        // and notifications there need no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(
                    "com.belnodex.vpn.proxys",
                    "Lightning Vpn",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Lightning Vpn notification");

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns the application context of the running instance.
     */
    public static Context getAppContext() {
        if (instance == null)
            throw new IllegalStateException();

        return instance.getApplicationContext();
    }

    public void initVpn() {
        // Any exception is logged and not rethrown. A failure before vpnClient is assigned leaves it null.
        try {
            createNotificationChannel();

            ClientInfo.Builder clientInfo = ClientInfo.newBuilder();

            clientInfo.setBaseUrl("http://service.example");
            clientInfo.setCarrierId("YOUR_CARRIER_ID");

            vpnClient = SdkRegistry.createVpnAccess(clientInfo.build());

            // The channelId here must match the id of the channel created in
            // createNotificationChannel.
            SdkRegistry.setNotificationConfig(
                    NotificationConfig.newBuilder()
                            .title(getResources().getString(R.string.app_name))
                            .channelId("com.belnodex.vpn.proxys")
                            .build()
            );

            SdkRegistry.setLogLevel(2);
        } catch (Exception e) {
            Log.e("MainApplication", "VPN client setup failed", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // One try covers every step, so a failure is logged and skips the remaining ones.
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());

            // initVpn catches its own exceptions, so a VPN setup failure does not stop OneSignal
            // or AppOpenManager from starting.
            initVpn();

            OneSignal.initWithContext(this);

            OneSignal.setAppId(getString(R.string.onsignalappid));

            new AppOpenManager(this);
        } catch (Exception e) {
            Log.e("MainApplication", "SDK initialization failed", e);
        }
    }
}
