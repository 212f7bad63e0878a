/*
 * Looks up the system connectivity service from the stored context on the first request and caches
 * it, so later calls reuse the same manager.
 */
package app.vpn.core;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityProvider {

    private final Context context;
    private ConnectivityManager connectivityManager;


    public ConnectivityProvider(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls do not race on the cached field; if the lookup
     * returns null, the next call tries again.
     */
    public synchronized ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

}
