/*
 * Reads one placement from a JSON object, keeping its "id" (empty when absent) and its "price"
 * text as given.
 */
package com.applovin.impl.mediation.debugger.adunit;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class PlacementInfo
{

    private final String OooO00o;
    private final String OooO0O0;

    public PlacementInfo(JSONObject jsonobject, CoreSdk coresdk)
    {
        OooO00o = JsonUtils.getString(jsonobject, "id", "");
        // Unlike the id, a missing price stays null, so callers must check it before use.
        OooO0O0 = JsonUtils.getString(jsonobject, "price", null);
    }

    public String getId()
    {
        return OooO00o;
    }

    public String getPrice()
    {
        return OooO0O0;
    }
}
