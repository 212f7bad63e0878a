/* Stand-in for IronSource's ad-unit settings of one network (obfuscated as a): the settings, the unit's settings JSON and the ad unit. */
package com.ironsource.mediationsdk.model;

import com.ironsource.mediationsdk.IronSource;

import org.json.JSONObject;

public class a {

    private final NetworkSettings a;
    private final JSONObject b;
    private final IronSource.AD_UNIT c;

    public a(NetworkSettings settings, JSONObject adUnitSettings, IronSource.AD_UNIT adUnit) {
        this.a = settings;
        this.b = adUnitSettings;
        this.c = adUnit;
    }
}
