/*
 * Reads and writes the cached config string through the storage provider registered in
 * ConfigRegistry for an appId. The key is tnc_config followed by the appId, so appId 7 uses
 * tnc_config7.
 */
package app.tnc.log;

import app.tnc.manager.ConfigRegistry;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * TNC 缓存数据的读写工具
 */
public class MultiProcessConfig {

    //TNC 数据的缓存 key
    private static String configKey(int mAppId){
        return "tnc_config" + mAppId;
    }

    /**
     * 取得本地缓存的 TNC 数据
     *
     */
    public static String getConfig(Context context, int mode, int mAppId) {
        Object value = "";
        try {
            // Only mode 1 reads. Other modes, a missing provider, a thrown exception or a
            // non-String result all give the empty string.
            switch (mode) {
                case 1: {
                    if (ConfigRegistry.getInstance().get(mAppId).getProvider() != null){
                        value = ConfigRegistry.getInstance().get(mAppId).getProvider().getString(context, configKey(mAppId), "");
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return value instanceof String ? String.valueOf(value) : "";
    }

    /**
     * 存储TNC 数据到本地
     *
     */
    public static void saveConfig(Context context, int mode, String value, int mAppId) {
        try {
            Map<String, String> datas = new LinkedHashMap<String, String>();
            // For modes other than 1 the map stays empty, yet it is still passed to the provider's
            // save. Any exception is swallowed.
            switch (mode) {
                case 1: {
                    datas.put(configKey(mAppId), value);
                    break;
                }
            }
            Logger2.debug("MultiProcessFileUtils", "saveData = " + value);
            if (ConfigRegistry.getInstance().get(mAppId).getProvider() != null){
                ConfigRegistry.getInstance().get(mAppId).getProvider().save(context, datas);
            }
        } catch (Exception e) {
        }
    }
}
