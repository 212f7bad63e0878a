/* Stand-in for Play services' GooglePlayServicesUtilLight: Play services can't be had here, so availability answers SERVICE_MISSING (1). */
package com.google.android.gms.common;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.concurrent.atomic.AtomicBoolean;

public class GooglePlayServicesUtilLight {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    /** GOOGLE_PLAY_SERVICES_VERSION_CODE: the client library version (as firebase-iid's "fiid-12451000"). */
    public static final int OooO00o = 12451000;

    /** sCanceledAvailabilityNotification */
    public static final AtomicBoolean OooO0O0 = new AtomicBoolean();

    protected GooglePlayServicesUtilLight() {
    }

    /** cancelAvailabilityErrorNotifications */
    public static void OooO00o(Context context) {
        if (OooO0O0.getAndSet(true)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(10436);
        }
    }

    /** ensurePlayServicesAvailable */
    public static void OooO0O0(Context context, int minApkVersion) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        int code = GoogleApiAvailabilityLight.getInstance().OooOO0(context, minApkVersion);
        if (code != 0) {
            Intent intent = GoogleApiAvailabilityLight.getInstance().OooO0Oo(context, code, "e");
            if (intent == null) {
                throw new GooglePlayServicesNotAvailableException(code);
            }
            throw new GooglePlayServicesRepairableException(code, "Google Play Services not available", intent);
        }
    }

    /** getApkVersion: the installed Play services version, 0 when absent. */
    public static int OooO0OO(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** getErrorString */
    public static String OooO0Oo(int errorCode) {
        switch (errorCode) {
            case 0: return "SUCCESS";
            case 1: return "SERVICE_MISSING";
            case 2: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3: return "SERVICE_DISABLED";
            case 4: return "SIGN_IN_REQUIRED";
            case 5: return "INVALID_ACCOUNT";
            case 6: return "RESOLUTION_REQUIRED";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 9: return "SERVICE_INVALID";
            case 10: return "DEVELOPER_ERROR";
            case 11: return "LICENSE_CHECK_FAILED";
            case 13: return "CANCELED";
            case 14: return "TIMEOUT";
            case 15: return "INTERRUPTED";
            case 16: return "API_UNAVAILABLE";
            case 17: return "SIGN_IN_FAILED";
            case 18: return "SERVICE_UPDATING";
            case 19: return "SERVICE_MISSING_PERMISSION";
            case 20: return "RESTRICTED_PROFILE";
            default: return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    /** getRemoteResource: Play services' resources, null when it is absent. */
    public static Resources OooO0o(Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication(GMS_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** isGooglePlayServicesAvailable: SERVICE_MISSING, as Play services can't be had. */
    public static int OooO0oO(Context context, int minApkVersion) {
        // Always SERVICE_MISSING, ignoring both arguments, whereas the Play services class
        // inspects the installed package and its version and can return 0.
        return 1;
    }

    /** isPlayServicesPossiblyUpdating */
    public static boolean OooO0oo(Context context, int errorCode) {
        if (errorCode == 18) {
            return true;
        }
        return errorCode == 1 && OooOO0O(context, GMS_PACKAGE);
    }

    /** isUserRecoverableError */
    public static boolean OooOO0(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    /** isUninstalledAppPossiblyUpdating: an install session for the package is under way. */
    public static boolean OooOO0O(Context context, String packageName) {
        try {
            for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
                if (packageName.equals(session.getAppPackageName())) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
