/*
 * Holds the class specs Gson reads from JSON for three pluggable components: key-value storage,
 * the OkHttp client configurator and the URL rotator. A component absent from the JSON leaves its
 * getter returning null.
 */
package com.anchorfree.sdk.services;

import app.client.RequestQueueFactory;
import app.spec.reflect.ClassSpec;
import com.google.gson.annotations.SerializedName;

import com.anchorfree.partner.api.network.OkHttpNetworkLayer;
import com.anchorfree.sdk.KeyValueStorage;

public class Components {

	@SerializedName("keyValueStorage")
	ClassSpec<KeyValueStorage> keyValueStorage;

	@SerializedName("okHttpConfigurer")
	ClassSpec<OkHttpNetworkLayer.ClientConfigurator> okHttpConfigurer;

	@SerializedName("urlRotator")
	ClassSpec<RequestQueueFactory> urlRotator;

	public ClassSpec<KeyValueStorage> getKeyValueStorage() {
		return keyValueStorage;
	}

	public ClassSpec<OkHttpNetworkLayer.ClientConfigurator> getOkHttpConfigurer() {
		return okHttpConfigurer;
	}

	public ClassSpec<RequestQueueFactory> getUrlRotator() {
		return urlRotator;
	}

}
