/*
 * Lazily builds one shared ReportClient through ReportClientFactory with double-checked locking;
 * later calls return that first client and ignore their own arguments.
 */
package com.welvarix.sys.ces.client;

import android.content.Context;

import com.welvarix.sys.ces.ReportClientFactory;

/**
 * 入口类，全局只有一个实例客户端。
 */
public class ReportClientHolder {

    private static volatile ReportClient instance;

    public static ReportClient getInstance(Context context, String appkey, int flag,
            WifiInfoProvider wifiInfoProvider) {
        if (instance == null) {
            synchronized (ReportClientHolder.class) {
                // Checked again under the lock so that two threads passing the first check
                // together create only one client.
                if (instance == null) {
                    instance = ReportClientFactory.create(context, appkey, flag, wifiInfoProvider);
                }
            }
        }
        return instance;
    }

}
