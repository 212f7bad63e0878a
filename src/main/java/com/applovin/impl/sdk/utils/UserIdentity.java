/*
 * Holds three identifiers for the SDK: a device id, a random token and an optional user id. The
 * two ids are loaded from SharedPreferences on construction, migrating an earlier stored value or
 * creating a UUID when none exists. The user id is restored from settings if persistence is on,
 * and every change is sent as a "user_info" tracking event.
 */
package com.applovin.impl.sdk.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.setting.SettingKey;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.setting.SharedPreferencesManager;

import java.util.Locale;
import java.util.UUID;

public final class UserIdentity {
    private final CoreSdk sdk;
    private final String randomToken;
    private String userId;
    private final String deviceId;

    public UserIdentity(CoreSdk sdk) {
        this.sdk = sdk;

        String oldDeviceId = SharedPreferencesManager.getWithContext(SettingKey.compassId, null, sdk.getContext());
        // The device id falls back to the value stored under compassId when compassRandomToken
        // holds nothing valid.
        deviceId = loadOrCreateIdentifier(SettingKey.compassRandomToken, oldDeviceId);

        String oldRandomToken = sdk.getStoredSettingValue(SettingKeys.randomTokenSource);
        // randomToken must be assigned before setUserId runs in the constructor, because setUserId
        // reads it for the tracking event.
        randomToken = loadOrCreateIdentifier(SettingKey.applovinRandomToken, oldRandomToken);

        // Restore the user id saved by a previous session, if any
        setUserId(loadPreviousIdentifier());
    }

    private String loadOrCreateIdentifier(SettingKey<String> key, String previousValue) {
        String value = SharedPreferencesManager.getWithContext(key, null, sdk.getContext());
        // A stored valid value always wins, so once written, the migration source below is no
        // longer consulted.
        if (StringUtils.isValidString(value)) return value;

        value = StringUtils.isValidString(previousValue) ? previousValue : UUID.randomUUID().toString().toLowerCase(Locale.US);
        // The value is written back so the next launch returns it from the first lookup.
        SharedPreferencesManager.putWithContext(key, value, sdk.getContext());
        return value;
    }

    public static String getOrCreateRandomBucket(CoreSdk sdk) {
        final SettingKey<String> key = SettingKey.deviceTestGroup;
        String value = sdk.getSettingValue(key);
        if (!TextUtils.isEmpty(value)) return value;

        // A bucket number from 1 to 100
        value = String.valueOf((int) (Math.random() * 100) + 1);
        sdk.setSettingValue(key, value);
        return value;
    }

    private String loadPreviousIdentifier() {
        // Remove any previous cached ID if we're not supposed to persist it
        if (!sdk.getStoredSettingValue(SettingKeys.persistUserId)) sdk.removeSetting(SettingKey.userId);

        // When persistence is off, the removal above makes this lookup find nothing, so null is
        // returned.
        final String identifier = sdk.getSettingValue(SettingKey.userId);

        if (StringUtils.isValidString(identifier)) {
            sdk.getLogger().info("AppLovinSdk", "Using identifier (" + identifier + ") from previous session");
            return identifier;
        }

        return null;
    }

    public String getUserId() {
        return userId;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setUserId(String userId) {
        // The id is saved only when persistence is on, but it is always kept in memory and
        // tracked.
        if (sdk.getStoredSettingValue(SettingKeys.persistUserId)) sdk.setSettingValue(SettingKey.userId, userId);
        this.userId = userId;

        // Also sync to events
        final Bundle params = new Bundle();
        // A null user id is sent as an empty string.
        params.putString("user_id", StringUtils.emptyIfNull(userId));
        params.putString("applovin_random_token", getRandomToken());
        sdk.getTrackingHelper().track(params, "user_info");
    }

    public String getRandomToken() {
        return randomToken;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
