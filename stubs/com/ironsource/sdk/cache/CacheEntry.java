/* Stand-in for the web SDK's cached-file entry: a named file. */
package com.ironsource.sdk.cache;

public class CacheEntry {
    private final String name;

    public CacheEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
