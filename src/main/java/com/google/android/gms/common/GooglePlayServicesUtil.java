package com.google.android.gms.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * Static entry point to GooglePlayServicesUtilLight.OooO0o, which returns Resources for the given context.
 */
public final class GooglePlayServicesUtil extends GooglePlayServicesUtilLight {

    public static Resources OooO0o(Context context) {
        return GooglePlayServicesUtilLight.OooO0o(context);
    }
}
