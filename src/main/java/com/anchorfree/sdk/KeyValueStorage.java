/*
 * Key-value store contract: reads take a key and, where given, a default; writes go through an
 * Editor whose put and remove calls return the Editor for chaining and end with commit or apply.
 */
package com.anchorfree.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface KeyValueStorage {

	Editor edit();

	@NonNull
	PreferenceHandle getObject(@NonNull String key, @NonNull MessageListener type);

	@NonNull
	String getString(@NonNull String key, @Nullable String defValue);

	long getLong(@NonNull String key, long defValue);

	@NonNull
	List<String> getStringList(@NonNull String key);

	interface Editor {

		Editor putString(@NonNull String key, @Nullable String value);

		Editor putLong(@NonNull String key, long value);

		Editor putDuration(@NonNull String key, long value);

		Editor remove(@NonNull String key);

		void commit();

		void apply();
	}
}
