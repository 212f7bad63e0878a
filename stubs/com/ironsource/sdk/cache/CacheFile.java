/* Stand-in for the web SDK's cache file: a file name inside a parent folder. */
package com.ironsource.sdk.cache;

public class CacheFile {
    private final String parent;
    private final String name;

    public CacheFile(String parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }
}
