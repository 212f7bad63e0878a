/*
 * Returns the application's label from the package manager, falling back to the package name when
 * the application info or the label is null.
 */
package com.anchorfree.sdk.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

/**
 * Fallback notification title: the application's label.
 */
public final class AppNameProvider {

    private AppNameProvider() {
    }

    @NonNull
    public static CharSequence defaultTitle(@NonNull Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
        return label != null ? label : context.getPackageName();
    }
}
