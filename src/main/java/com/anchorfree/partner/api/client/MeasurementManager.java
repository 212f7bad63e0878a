/*
 * Holds the access token, which may be null: check for it, read it and save it.
 */
package com.anchorfree.partner.api.client;

import androidx.annotation.Nullable;

public interface MeasurementManager {

	boolean hasAccessToken();

	@Nullable
	String getAccessToken();

	void saveAccessToken(@Nullable String token);
}
