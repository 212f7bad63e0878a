/* Stand-in for the OMID SDK's ad session: friendly obstructions are not kept. */
package com.iab.omid.library.adcolony.adsession;

import android.view.View;

public class AdSession {
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
    }

    public void removeFriendlyObstruction(View view) {
    }
}
