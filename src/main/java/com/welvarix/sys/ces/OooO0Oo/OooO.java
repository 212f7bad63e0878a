package com.welvarix.sys.ces.OooO0Oo;

import android.content.Context;

import com.welvarix.sys.ces.ReportClientFactory;

/**
 * 入口类，全局只有一个实例客户端。
 */
public class OooO {

    /**
     * Shared client; stays null until the first call below creates it.
     */
    private static volatile OooO0o_2 OooO00o;

    /**
     * Only the first call's arguments are used; later calls return that same client and ignore
     * theirs.
     */
    public static OooO0o_2 OooO00o(Context context, String appkey, int flag,
            OooO0OO_2 wifiInfoProvider) {
        if (OooO00o == null) {
            synchronized (OooO.class) {
                if (OooO00o == null) {
                    OooO00o = ReportClientFactory.a(context, appkey, flag, wifiInfoProvider);
                }
            }
        }
        return OooO00o;
    }

}
