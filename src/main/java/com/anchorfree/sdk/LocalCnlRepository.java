/*
 * Reads a carrier's CNL configs from key-value storage as a JSON list.
 */
package com.anchorfree.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LocalCnlRepository implements CnlRepository {

    private final Gson gson;
    private final KeyValueStorage preferences;

    LocalCnlRepository(Gson gson, KeyValueStorage preferences) {
        this.gson = gson;
        this.preferences = preferences;
    }

    @Override
    public List<CnlConfig> loadForCarrier(String carrierId) {
        // The carrier id is appended straight onto the prefix with no separator.
        String json = preferences.getString("data:cnl:config:local" + carrierId, "");
        List<CnlConfig> configs = gson.fromJson(json, new TypeToken<List<CnlConfig>>() {
        }.getType());
        // Gson returns null for the empty default string, so a missing key yields an empty list.
        return configs == null ? new ArrayList<>() : configs;
    }
}
