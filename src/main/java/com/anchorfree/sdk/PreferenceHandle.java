/*
 * Marker interface with no members, returned by KeyValueStorage.getObject.
 */
package com.anchorfree.sdk;

public interface PreferenceHandle {
}
