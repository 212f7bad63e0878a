/* Stand-in for the ad SDK's database access point: holds the one AdDbManager of the process (its constructor is package-private). */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public final class AdDbAccess {

    private static volatile AdDbManager manager;

    private AdDbAccess() {
    }

    public static AdDbManager.DbProxy getDbProxy(Context context) {
        if (manager == null) {
            synchronized (AdDbAccess.class) {
                if (manager == null) {
                    manager = new AdDbManager(context);
                }
            }
        }
        return manager.getDbProxy();
    }
}
