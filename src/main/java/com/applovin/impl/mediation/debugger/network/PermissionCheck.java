/*
 * Records a permission's display name, its description and whether the given context holds it, all
 * fixed at construction.
 */
package com.applovin.impl.mediation.debugger.network;

import android.content.Context;

import com.applovin.impl.sdk.utils.SystemUtils;

public class PermissionCheck
{
    private final String  description;
    private final String  permissionName;
    private final boolean granted;

    PermissionCheck(final String permissionName, final String description, final Context context)
    {
        // Only the stored display name drops the "android.permission." prefix. The grant check
        // below still uses the full name passed in.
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
