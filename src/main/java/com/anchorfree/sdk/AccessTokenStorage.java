/*
 * Stores an access token per account in KeyValueStorage under a base key with the account id
 * appended. Reads fall back to the token stored under the bare base key. An empty account id uses
 * the bare base key for both reading and writing.
 */
package com.anchorfree.sdk;

import android.text.TextUtils;

import com.anchorfree.partner.api.client.MeasurementManager;

public class AccessTokenStorage implements MeasurementManager {

    private final KeyValueStorage prefs;
    private final String accountId;

    public AccessTokenStorage(KeyValueStorage prefs, String accountId) {
        this.prefs = prefs;
        this.accountId = accountId;
    }

    private String prefKey() {
        if (TextUtils.isEmpty(accountId)) {
            return "com.anchorfree.hydrasdk.KEY_ACCESS_TOKEN";
        } else {
            return String.format("%s.%s", "com.anchorfree.hydrasdk.KEY_ACCESS_TOKEN", accountId);
        }
    }

    /**
     * For account id "abc" the key is the base key followed by ".abc". saveAccessToken uses this
     * static form, which yields the same key as the instance one.
     */
    static String prefKey(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return "com.anchorfree.hydrasdk.KEY_ACCESS_TOKEN";
        } else {
            return String.format("%s.%s", "com.anchorfree.hydrasdk.KEY_ACCESS_TOKEN", accountId);
        }
    }

    @Override
    public boolean hasAccessToken() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    @Override
    public String getAccessToken() {
        String val = prefs.getString(prefKey(), "");
        String globalKey = prefs.getString("com.anchorfree.hydrasdk.KEY_ACCESS_TOKEN", "");
        if (TextUtils.isEmpty(val)) {
            return globalKey;
        } else {
            return val;
        }
    }

    @Override
    public void saveAccessToken(String token) {
        KeyValueStorage.Editor edit = prefs.edit();
        edit.putString(prefKey(accountId), token);
        edit.apply();
    }
}
