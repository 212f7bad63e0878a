/* Stand-in for the OMID SDK's friendly obstruction purposes. */
package com.iab.omid.library.adcolony.adsession;

public enum FriendlyObstructionPurpose {
    OTHER
}
