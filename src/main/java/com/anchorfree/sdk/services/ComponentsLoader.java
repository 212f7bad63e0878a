package com.anchorfree.sdk.services;

import com.google.gson.Gson;

import com.anchorfree.sdk.storage.ResourceReader;

public class ComponentsLoader {

	/**
	 * Source of the named raw resource that holds the components JSON.
	 */
	private final ResourceReader config;
	private final Gson serializer;

	public ComponentsLoader(ResourceReader config, Gson serializer) {
		this.config = config;
		this.serializer = serializer;
	}

	// Falls back to empty components when the resource is missing or malformed
	public Components loadComponents() {
		try {
			// The resource name is fixed, so every loader reads the same configuration.
			String raw = config.readRawResourceByName("com.anchorfree.vpnsdk.deps");
			// Gson returns null for empty input, which the next line turns into an empty
			// Components.
			Components components = serializer.fromJson(raw, Components.class);
			return components != null ? components : new Components();
		} catch (Throwable ignore) {
			return new Components();
		}
	}

}
