/* Stand-in for Play services' ConnectionErrorMessages: the texts of the availability dialog and notification, without Play services' resources. */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Every text here is a fixed English string whatever the device language, while Play services
 * reads localized texts from its own resources; the channel name also ignores its context.
 */
public final class ConnectionErrorMessages {
    private ConnectionErrorMessages() {
    }

    private static String appName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }

    /** getDefaultNotificationChannelName */
    public static String OooO0O0(Context context) {
        return "Google Play services availability";
    }

    /** getErrorDialogButtonMessage */
    public static String OooO0OO(Context context, int errorCode) {
        switch (errorCode) {
            case 1: return "Install";
            case 2: return "Update";
            case 3: return "Enable";
            default: return context.getString(android.R.string.ok);
        }
    }

    /** getErrorMessage */
    public static String OooO0Oo(Context context, int errorCode) {
        String app = appName(context);
        switch (errorCode) {
            case 1: return app + " won't run without Google Play services, which are missing from your device.";
            case 2: return app + " won't run unless you update Google Play services.";
            case 3: return app + " won't run unless you enable Google Play services.";
            case 5: return "Invalid account name specified.";
            case 7: return "A network error occurred. Please check your connection and try again.";
            case 9: return app + " won't run with Google Play services, which your device doesn't support.";
            case 18: return app + " won't run while Google Play services is updating.";
            default: return app + " is having trouble with Google Play services. Please try again.";
        }
    }

    /** getErrorNotificationTitle */
    public static String OooO0o(Context context, int errorCode) {
        String title = OooO0oO(context, errorCode);
        return title != null ? title : "Google Play services error";
    }

    /** getErrorNotificationMessage */
    public static String OooO0o0(Context context, int errorCode) {
        return OooO0Oo(context, errorCode);
    }

    /** getErrorTitle: null where the dialog has no title. */
    public static String OooO0oO(Context context, int errorCode) {
        switch (errorCode) {
            case 1: return "Get Google Play services";
            case 2: return "Update Google Play services";
            case 3: return "Enable Google Play services";
            case 5: return "Invalid account";
            case 7: return "Network error";
            default: return null;
        }
    }
}
