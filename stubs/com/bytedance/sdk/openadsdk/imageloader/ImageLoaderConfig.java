/* Stand-in for the ad SDK's network-config source for the image loader: app id and version from the app, prefs-backed cache, no config hosts. */
package com.bytedance.sdk.openadsdk.imageloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;

import app.tnc.manager.TncConfigProvider;

import com.bytedance.sdk.openadsdk.core.GlobalInfoStore;

import java.util.Map;

public class ImageLoaderConfig implements TncConfigProvider {

    private static final String PREFS = "tt_net_config";

    private final Context context;

    public ImageLoaderConfig(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public String getChannel() {
        return "main";
    }

    @Override
    public String getPlatform() {
        return "android";
    }

    @Override
    public int getAppId() {
        try {
            return Integer.parseInt(GlobalInfoStore.getInstance().getAppId());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getVersionCode() {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getCustomInfo() {
        return "";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(Context context, String key, String defVal) {
        Context ctx = context != null ? context : this.context;
        return ctx == null ? defVal : prefs(ctx).getString(key, defVal);
    }

    @Override
    public void save(Context context, Map<String, ?> datas) {
        Context ctx = context != null ? context : this.context;
        if (ctx == null || datas == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(ctx).edit();
        for (Map.Entry<String, ?> entry : datas.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value != null) {
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        editor.apply();
    }

    @Override
    public Address getLocation(Context context) {
        return null;
    }

    /** No config hosts are configured for this app. */
    @Override
    public String[] getDomains() {
        return new String[0];
    }
}
