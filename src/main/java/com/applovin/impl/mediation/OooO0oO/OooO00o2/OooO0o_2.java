package com.applovin.impl.mediation.OooO0oO.OooO00o2;

import android.content.Context;

import com.applovin.impl.sdk.utils.SystemUtils;

public class OooO0o_2
{
    private final String  description;
    private final String  permissionName;
    private final boolean granted;

    OooO0o_2(final String permissionName, final String description, final Context context)
    {
        // Only the stored name is shortened, e.g. "android.permission.CAMERA" becomes "CAMERA";
        // the grant check below uses the full name.
        this.permissionName = permissionName.replace( "android.permission.", "" );
        this.description = description;

        granted = SystemUtils.hasPermission( permissionName, context );
    }

    public String getPermissionName()
    {
        return permissionName;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isGranted()
    {
        return granted;
    }
}
