/* Stand-in for the web SDK's cache file (obfuscated as c): a file name inside a parent folder. */
package com.ironsource.sdk.cache;

public class c {
    private final String parent;
    private final String name;

    public c(String parent, String name) {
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
