/* Stand-in for Firebase IID's version metadata: Play services and app versions from the package manager. */
package com.google.firebase.iid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class VersionInfo {
    private final Context context;

    VersionInfo(Context context) {
        this.context = context;
    }

    /** 0 when Play services is not installed (so no RPC can be made), else 1. */
    int getAvailability() {
        return getGmsVersion() != 0 ? 1 : 0;
    }

    /** Version code of the Play services package, 0 when it is not installed. */
    int getGmsVersion() {
        PackageInfo info = packageInfo("com.google.android.gms");
        return info != null ? info.versionCode : 0;
    }

    String getAppVersion() {
        PackageInfo info = packageInfo(context.getPackageName());
        return info != null ? Integer.toString(info.versionCode) : null;
    }

    String getAppVersionName() {
        PackageInfo info = packageInfo(context.getPackageName());
        return info != null ? info.versionName : null;
    }

    private PackageInfo packageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
