/* Stand-in for Firebase IID's stored token: token, app version and save time as one JSON string. */
package com.google.firebase.iid;

import org.json.JSONException;
import org.json.JSONObject;

final class StoredToken {
    final String token;
    final String appVersion;
    final long timestamp;

    private StoredToken(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    /** Null when the values can't be encoded. */
    static String encode(String token, String appVersion, long timestamp) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("appVersion", appVersion);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Null for no stored value or one that can't be read. */
    static StoredToken decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            return new StoredToken(json.getString("token"), json.optString("appVersion", null), json.getLong("timestamp"));
        } catch (JSONException e) {
            return null;
        }
    }
}
