package com.anchorfree.sdk.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.anchorfree.sdk.DeviceIdStorage;
import com.anchorfree.sdk.KeyValueStorage;
import com.anchorfree.sdk.SettingsStoreImpl;
import com.anchorfree.sdk.services.ServiceLocator;

/**
 * Static access to the device id kept in the SDK's key/value storage under
 * "pref_hydrasdk_device_id".
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The stored device id, or "" before one has been resolved and saved.
     */
    @NonNull
    public static String getStoredId(@NonNull Context context) {
        KeyValueStorage storage = ServiceLocator.getInstance().find(KeyValueStorage.class);
        if (storage == null) {
            storage = new SettingsStoreImpl(context);
        }
        return new DeviceIdStorage(storage).get();
    }
}
