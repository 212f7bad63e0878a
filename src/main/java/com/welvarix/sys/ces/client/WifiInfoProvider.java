package com.welvarix.sys.ces.client;

import android.net.wifi.WifiInfo;

/**
 * 取wifi信息适配类。
 */
public interface WifiInfoProvider {

    /**
     * Supplies the WifiInfo; handed to ReportClientFactory.create as wifiInfoProvider when the client is first created.
     */
    WifiInfo getWifiInfo();
}
