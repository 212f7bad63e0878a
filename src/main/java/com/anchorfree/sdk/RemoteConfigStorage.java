/*
 * Stores config strings per provider name in KeyValueStorage. The remote config is saved together
 * with its save time in one commit and can be cleared with it, while the default config is saved
 * separately with apply and survives clearRemoteConfig. Reads of a missing config return the empty
 * string.
 */
package com.anchorfree.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RemoteConfigStorage {

	private static final String PREF_CONFIG_REMOTE_TIME = "pref:config:remote:time:";
	private static final String PREF_CONFIG_DEFAULT_LIST = "pref:config:remote:defaults:";
	static final String PREF_CONFIG_REMOTE = "pref:config:remote";

	private final KeyValueStorage storage;

	public RemoteConfigStorage(@NonNull KeyValueStorage storage) {
		this.storage = storage;
	}

	@Nullable
	public String getRemoteConfig(@NonNull String providerName) {
		String key = buildKey(providerName, PREF_CONFIG_REMOTE);
		return storage.getString(key, "");
	}
	
	public void saveDefaultConfig(@NonNull String providerName, @NonNull String config) {
		String key = buildKey(providerName, PREF_CONFIG_DEFAULT_LIST);
		KeyValueStorage.Editor edit = storage.edit();
		edit.putString(key, config);
		edit.apply();
	}

	@NonNull
	public String getDefaultConfig(@NonNull String providerName) {
		String key = buildKey(providerName, PREF_CONFIG_DEFAULT_LIST);
		return storage.getString(key, "");
	}

	public void saveRemoteConfig(@NonNull String providerName, @NonNull String config) {
		String key = buildKey(providerName, PREF_CONFIG_REMOTE);
		KeyValueStorage.Editor res = storage.edit();
		res.putString(key, config);
		long currentTimeMillis = System.currentTimeMillis();
		String keyTime = buildKey(providerName, PREF_CONFIG_REMOTE_TIME);
		res.putLong(keyTime, currentTimeMillis);
		// Config and timestamp go in the same editor, so they are committed together and
		// getRemoteConfigTime matches the stored config.
		res.commit();
	}

	public long getRemoteConfigTime(@NonNull String providerName) {
		String keyTime = buildKey(providerName, PREF_CONFIG_REMOTE_TIME);
		return storage.getLong(keyTime, 0);
	}

	public void clearRemoteConfig(@NonNull String providerName) {
		KeyValueStorage.Editor edit = storage.edit();
		edit.remove(buildKey(providerName, PREF_CONFIG_REMOTE));
		edit.remove(buildKey(providerName, PREF_CONFIG_REMOTE_TIME));
		// Only the remote config and its time are removed; the default config is left in place.
		edit.commit();
	}

	/**
	 * Keys are prefix + "1" + provider name, so provider "p" gives "pref:config:remote1p" and
	 * "pref:config:remote:time:1p"; the shared prefix text cannot collide because the "1" follows
	 * each full prefix.
	 */
	private String buildKey(String providerName, String prefRemote) {
		StringBuilder res = new StringBuilder();
		res.append(prefRemote).append("1").append(providerName);
		return res.toString();
	}
}
