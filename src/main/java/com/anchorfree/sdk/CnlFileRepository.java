/*
 * Loads the CNL config list for one carrier from a JSON file whose path RemoteFileStore derives
 * from storage, the carrier id and "cnl". The file is read through ResourceReader and parsed with
 * a fresh Gson instance.
 */
package com.anchorfree.sdk;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.anchorfree.sdk.storage.ResourceReader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CnlFileRepository implements CnlRepository {
    private final ResourceReader fileReader;
    private final KeyValueStorage storage;

    CnlFileRepository(ResourceReader fileReader, KeyValueStorage storage) {
        this.fileReader = fileReader;
        this.storage = storage;
    }

    @Override
    public List<CnlConfig> loadForCarrier(String carrierId) {
        RemoteFileStore remoteFileStore = new RemoteFileStore(storage, carrierId, "cnl");

        File file = new File(remoteFileStore.getStoredPath());
        log.debugFormat("Check cnl for carrier: %s path: %s length: %d", carrierId, file.getAbsolutePath(), file.length());
        // A missing file means no configs are stored for this carrier, so an empty list is
        // returned without reading anything.
        if (!file.exists()) {
            return new ArrayList<>();
        }

        String json = fileReader.readFile(file);
        log.debugFormat("CNL file read content: %s", json);

        Type type = new TypeToken<List<CnlConfig>>() {
        }.getType();
        List<CnlConfig> cnlConfigs = new Gson().fromJson(json, type);

        // Gson returns null for empty content, so that case becomes a new empty list and callers
        // never receive null.
        return cnlConfigs == null ? new ArrayList<>() : cnlConfigs;
    }
}
