/* Stand-in for the OMID SDK's integration partner: its name and version are not kept. */
package com.iab.omid.library.adcolony.adsession;

public final class Partner {
    private Partner(String name, String version) {
    }

    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }
}
