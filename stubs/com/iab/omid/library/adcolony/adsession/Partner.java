/* Stand-in for the OMID SDK's integration partner: a name and a version. */
package com.iab.omid.library.adcolony.adsession;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }
}
