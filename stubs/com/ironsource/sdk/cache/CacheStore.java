/* Stand-in for the web SDK's cache store: holds the metadata store. */
package com.ironsource.sdk.cache;

public class CacheStore {
    final MetadataStore metadataStore = new MetadataStore();
}
