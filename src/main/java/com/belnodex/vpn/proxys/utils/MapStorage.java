package com.belnodex.vpn.proxys.utils;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ConfigStore under the names the server list uses: MAP_KEY is KEY_CONFIG and COUNTRY_KEY is
 * KEY_COUNTRY, in the same file.
 */
public class MapStorage extends ConfigStore {

    public static final String MAP_KEY = KEY_CONFIG;
    public static final String COUNTRY_KEY = KEY_COUNTRY;

    public MapStorage(Context context) {
        super(context);
    }

    /** The map saved under key, or null when nothing is saved there. */
    public Map<String, String> getMap(String key) {
        return read(key);
    }

    /**
     * Saves the entries of map under MAP_KEY. Entries already saved there that map does not name
     * are kept, as are the other keys of the store.
     */
    public void saveMap(Map<String, String> map) {
        Map<String, String> merged = read(MAP_KEY);
        if (merged == null) {
            merged = new LinkedHashMap<>();
        }
        merged.putAll(map);
        write(MAP_KEY, merged);
    }
}
