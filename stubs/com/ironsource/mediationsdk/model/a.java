/* Stand-in for IronSource's ad-unit settings of one network (obfuscated as a): its arguments are not kept. */
package com.ironsource.mediationsdk.model;

import com.ironsource.mediationsdk.IronSource;

import org.json.JSONObject;

public class a {
    public a(NetworkSettings settings, JSONObject adUnitSettings, IronSource.AD_UNIT adUnit) {
    }
}
