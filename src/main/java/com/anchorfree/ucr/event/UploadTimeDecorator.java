package com.anchorfree.ucr.event;

import android.content.Context;
import android.os.Bundle;

import com.anchorfree.ucr.UploadTimeStore;

/**
 * Adds to every tracked bundle the time of the last upload of the "default" transport (0 before
 * the first one), unless the bundle already has "last_upload_time".
 */
public class UploadTimeDecorator extends InfoCollector {

    private final UploadTimeStore uploadTimeStore;

    public UploadTimeDecorator(UploadTimeStore uploadTimeStore) {
        this.uploadTimeStore = uploadTimeStore;
    }

    @Override
    public void collect(Context context, Bundle properties) {
        putLongIfAbsent(properties, "last_upload_time", uploadTimeStore.getUploadTime("default"));
    }
}
