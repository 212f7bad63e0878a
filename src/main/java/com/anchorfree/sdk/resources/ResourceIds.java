/*
 * Holds one raw resource id as a shared constant.
 */
package com.anchorfree.sdk.resources;

public final class ResourceIds {

    public static final int resourceId = 2131689487;
}
