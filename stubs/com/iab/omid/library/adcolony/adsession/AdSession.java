/* Stand-in for the OMID SDK's ad session: keeps the registered friendly obstructions. */
package com.iab.omid.library.adcolony.adsession;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class AdSession {
    private final Map<View, FriendlyObstructionPurpose> obstructions = new HashMap<>();

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        obstructions.put(view, purpose);
    }

    public void removeFriendlyObstruction(View view) {
        obstructions.remove(view);
    }
}
