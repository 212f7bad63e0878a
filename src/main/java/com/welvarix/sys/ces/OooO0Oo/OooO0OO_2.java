package com.welvarix.sys.ces.OooO0Oo;

import android.net.wifi.WifiInfo;

/**
 * 取wifi信息适配类。
 */
public interface OooO0OO_2 {

    /**
     * Supplies the WifiInfo; handed to b.a as wifiInfoProvider when the client is first created.
     */
    WifiInfo a();
}
