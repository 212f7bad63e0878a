package com.belnodex.vpn.proxys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's saved maps: one SharedPreferences file in which each key holds a string map as a JSON
 * object. MapStorage is the same store under the names the server list uses, so what the server
 * list saves is what the main screen reads.
 */
public class ConfigStore {

    static final String FILE_NAME = "app_store";

    /** Key of the map holding the user's choices. */
    public static final String KEY_CONFIG = "config";
    /** Entry of the KEY_CONFIG map holding the chosen country code. */
    public static final String KEY_COUNTRY = "country";
    /** Entry of the KEY_CONFIG map holding the login data. */
    public static final String KEY_LOGGED = "logged";

    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The map saved under key, or null when nothing is saved there.
     */
    public Map<String, String> read(String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new LinkedHashMap<>();
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                map.put(name, object.isNull(name) ? null : object.getString(name));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Saves map under key, replacing what was saved there; other keys are left as they are.
     */
    public void write(String key, Map<String, String> map) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                object.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        prefs.edit().putString(key, object.toString()).commit();
    }

    /** Removes what is saved under key. */
    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
