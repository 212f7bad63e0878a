/*
 * Reads a required integer setting from the application's manifest meta-data. A missing or zero
 * value is fatal, and the error message is followed by the text of a raw resource.
 */
package com.anchorfree.vpnsdk.vpnservice.config;

import app.resources.ids.LayoutIds;
import app.util.task.TaggedLogger;
import app.util.io.IoUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;

public class VpnConfigProvider {
    private static final TaggedLogger logger = TaggedLogger.forTag("VpnConfigProvider");

    /**
     * Zero counts as missing, so a meta-data entry of 0 throws just like an absent key. A failed
     * package lookup becomes the cause of the RuntimeException.
     */
    public static int readIntConfig(Context context, String metaKey, int resId) {
        int value = 0;
        PackageManager pm = context.getPackageManager();
        String packName = context.getPackageName();
        ApplicationInfo appInfo = null;
        Throwable throwable = null;
        try {
            appInfo = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throwable = e;
        }
        Bundle bundle = appInfo != null ? appInfo.metaData : null;
        if (bundle != null && bundle.containsKey(metaKey)) {
            value = bundle.getInt(metaKey);
        }
        if (value != 0) {
            return value;
        } else {
            String resId2String = null;
            try {
                // If the resource can't be read, the warning is logged and "null" is appended to
                // the message.
                resId2String = IoUtils.readString(context.getResources().openRawResource(resId));
            } catch (IOException e) {
                logger.warnError(e);
            }
            throw new RuntimeException(
                    context.getString(LayoutIds.error_vpn_config_missing, metaKey) + resId2String,
                    throwable);
        }
    }
}
