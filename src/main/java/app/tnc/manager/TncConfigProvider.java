/*
 * Supplies the app identity, location, domain list and a key-value store. TncManager and
 * MultiProcessConfig read these to build requests and to cache config.
 */
package app.tnc.manager;

import android.content.Context;
import android.location.Address;

import java.util.Map;

/**
 * 您需要实现的TNC 获取 TNC设置
 */
public interface TncConfigProvider {
    /**
     * 渠道
     */
    String getChannel();

    /**
     * 平台
     */
    String getPlatform();

    /**
     * appid
     */
    int getAppId();

    /**
     * getVersionCode
     */
    int getVersionCode();

    /**
     * customInfo
     */
    String getCustomInfo();

    /**
     * Read by MultiProcessConfig.getConfig, which passes an empty default.
     */
    String getString(Context context, String key, String defVal);

    /**
     * Receives the map built by MultiProcessConfig.saveConfig.
     */
    void save(Context context, Map<String, ?> datas);

    /**
     * 定位信息
     */
    Address getLocation(Context context);
    /**
     * 需要拼接的域名字段 例如：["tnc.example","tnc-backup.example"]
     * TncManager 会在内部拼接 HOST_SCHEMA及PATH
     */
    String[] getDomains();
}
