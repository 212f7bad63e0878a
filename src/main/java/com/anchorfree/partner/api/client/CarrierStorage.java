package com.anchorfree.partner.api.client;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.sdk.KeyValueStorage;

/**
 * Keeps the last VPN credentials of one carrier in the key-value storage, together with the
 * country, connection type and private group they were issued for. Credentials whose expire time
 * (epoch milliseconds) has passed are never handed out.
 */
public class CarrierStorage implements VpnApi {

    private static final String KEY_REQUEST_COUNTRY = "pref:partner:request:country";
    private static final String KEY_REQUEST_GROUP = "pref:partner:request:group";
    private static final String KEY_CREDENTIALS = "pref:partner:credentials";
    private static final String KEY_COUNTRY = "pref:partner:credentials:country";
    private static final String KEY_TYPE = "pref:partner:credentials:type";
    private static final String KEY_GROUP = "pref:partner:credentials:group";

    private final KeyValueStorage storage;
    private final String carrierId;
    private final Gson gson = new Gson();

    public CarrierStorage(KeyValueStorage storage, String carrierId) {
        this.storage = storage;
        this.carrierId = carrierId;
    }

    private String key(String base) {
        return String.format("%s:%s", base, carrierId);
    }

    /**
     * The stored credentials, or null when there are none, they cannot be read or they expired.
     */
    @Nullable
    private Credentials readCredentials() {
        String json = storage.getString(key(KEY_CREDENTIALS), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Credentials credentials;
        try {
            credentials = gson.fromJson(json, Credentials.class);
        } catch (Exception e) {
            return null;
        }
        if (credentials == null || credentials.getExpireTime() <= System.currentTimeMillis()) {
            return null;
        }
        return credentials;
    }

    @Override
    public Credentials getSession() {
        return readCredentials();
    }

    /**
     * Stores credentials just issued for the given type and group; their country is the one that
     * saveCredentials recorded for the same request.
     */
    @Override
    public void authenticate(Credentials credentials, ConnectionType connectionType, String privateGroup) {
        String country = storage.getString(key(KEY_REQUEST_COUNTRY), "");
        storage.edit()
                .putString(key(KEY_CREDENTIALS), gson.toJson(credentials))
                .putString(key(KEY_COUNTRY), country)
                .putString(key(KEY_TYPE), connectionType == null ? "" : connectionType.getValue())
                .putString(key(KEY_GROUP), privateGroup == null ? "" : privateGroup)
                .apply();
    }

    /**
     * Remembers the country and private group of the request being made. The stored credentials
     * keep the values they were issued for.
     */
    @Override
    public void saveCredentials(String country, String privateGroup) {
        storage.edit()
                .putString(key(KEY_REQUEST_COUNTRY), country == null ? "" : country)
                .putString(key(KEY_REQUEST_GROUP), privateGroup == null ? "" : privateGroup)
                .apply();
    }

    /**
     * The stored credentials if they were issued for this country, type and group and have not
     * expired; otherwise null.
     */
    @Override
    public Credentials login(String country, ConnectionType connectionType, String privateGroup) {
        Credentials credentials = readCredentials();
        if (credentials == null) {
            return null;
        }
        String storedCountry = storage.getString(key(KEY_COUNTRY), "");
        String storedType = storage.getString(key(KEY_TYPE), "");
        String storedGroup = storage.getString(key(KEY_GROUP), "");
        String type = connectionType == null ? "" : connectionType.getValue();
        if (storedCountry.equals(country == null ? "" : country)
                && storedType.equals(type)
                && storedGroup.equals(privateGroup == null ? "" : privateGroup)) {
            return credentials;
        }
        return null;
    }

    @Override
    public void clearSession() {
        storage.edit()
                .remove(key(KEY_CREDENTIALS))
                .remove(key(KEY_COUNTRY))
                .remove(key(KEY_TYPE))
                .remove(key(KEY_GROUP))
                .apply();
    }
}
