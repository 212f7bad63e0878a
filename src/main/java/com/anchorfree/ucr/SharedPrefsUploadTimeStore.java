/*
 * Persists per-tracker upload times in KeyValueStorage under a fixed prefix joined directly to the
 * tracker key, with no separator.
 */
package com.anchorfree.ucr;

import com.anchorfree.sdk.KeyValueStorage;

public class SharedPrefsUploadTimeStore implements UploadTimeStore {
    private final KeyValueStorage prefs;

    public SharedPrefsUploadTimeStore(KeyValueStorage keyValueStorage) {
        this.prefs = keyValueStorage;
    }

    @Override
    public long getUploadTime(String trackerKey) {
        // Returns 0 when no time has been stored for this tracker key.
        return prefs.getLong("anchorfree:ucr:pref:upload-time" + trackerKey, 0L);
    }

    @Override
    public void setUploadTime(String trackerKey, long uploadTime) {
        KeyValueStorage.Editor editor = prefs.edit();
        editor.putLong("anchorfree:ucr:pref:upload-time" + trackerKey, uploadTime);
        editor.apply();
    }
}
