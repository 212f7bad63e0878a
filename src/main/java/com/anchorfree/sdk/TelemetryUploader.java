package com.anchorfree.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.anchorfree.ucr.event.InfoCollector;

import java.util.Locale;

/**
 * Adds the app and SDK details every telemetry event carries (app_name, app_version, sdk_version,
 * connection_type), unless the event already has them. Built by class name, so it keeps a public
 * no-arg constructor.
 */
public class TelemetryUploader extends InfoCollector {

    public TelemetryUploader() {
    }

    @Override
    public void collect(Context context, Bundle properties) {
        putStringIfAbsent(properties, "app_name", context.getPackageName());
        putStringIfAbsent(properties, "app_version", appVersion(context));
        putStringIfAbsent(properties, "sdk_version", "3.4.0");
        putStringIfAbsent(properties, "connection_type", connectionType(context));
    }

    private String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Throwable e) {
            logger.warnError(e);
            return "";
        }
    }

    /**
     * "wifi", "mobile" and so on for the active network, "none" without one.
     */
    @SuppressLint("MissingPermission")
    private String connectionType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnectedOrConnecting()) {
                return "none";
            }
            return info.getTypeName().toLowerCase(Locale.US);
        } catch (Throwable e) {
            logger.warnError(e);
            return "unknown";
        }
    }
}
