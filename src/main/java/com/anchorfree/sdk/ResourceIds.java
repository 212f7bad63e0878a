/*
 * Looks up a resource id by name, type and package; Resources.getIdentifier returns 0 when no
 * resource matches.
 */
package com.anchorfree.sdk;

import android.content.res.Resources;

public class ResourceIds {

    public static int getResourceId(Resources resources, String packageName, String type, String resourceName) {
        return resources.getIdentifier(resourceName, type, packageName);
    }
}
