/*
 * Saves and reads a single device id in key-value storage under one fixed key.
 */
package com.anchorfree.sdk;

import com.anchorfree.partner.api.utils.IdStore;

public class DeviceIdStorage implements IdStore {
    private final KeyValueStorage preferences;

    public DeviceIdStorage(KeyValueStorage preferences) {
        this.preferences = preferences;
    }

    @Override
    public void save(String deviceId) {
        KeyValueStorage.Editor editor = preferences.edit();
        editor.putString("pref_hydrasdk_device_id", deviceId);
        editor.commit();
    }

    @Override
    public String get() {
        // Returns an empty string, not null, when no id has been saved.
        return preferences.getString("pref_hydrasdk_device_id", "");
    }
}
