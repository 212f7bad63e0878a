package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

/**
 * Gives access to string resources by name.
 */
public class StringResourceValueReader {
    private final String OooO0O0;
    private final Resources OooO00o;

    public StringResourceValueReader(@RecentlyNonNull Context context) {
        Preconditions.checkNotNull(context);
        this.OooO00o = context.getResources();
        // Names are resolved in the package that owns resource OooOo.OooO00o, which may differ
        // from the caller's package.
        this.OooO0O0 =
                this.OooO00o.getResourcePackageName(com.google.android.gms.common.OooOo.OooO00o);
    }

    /**
     * Given a name returns the string from resources, or null if there is none.
     */
    @RecentlyNullable
    public String getString(@RecentlyNonNull String name) {
        int identifier = this.OooO00o.getIdentifier(name, "string", this.OooO0O0);
        // An identifier of 0 means no string has that name, so null is returned instead of an
        // exception being thrown.
        return identifier == 0 ? null : this.OooO00o.getString(identifier);
    }
}
