/*
 * Parses one waterfall entry from a JSON object into a name, a display name, an optional bidder
 * placement and a list of placements, and pairs it with network info supplied by the caller. The
 * constructor does all the parsing. The getters only return the parsed fields, and isBidding()
 * reports whether a bidder placement was present.
 */
package com.applovin.impl.mediation.debugger.adunit;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterfallEntry
{

    private final PlacementInfo OooO0Oo;
    private final String OooO0OO;
    private final com.applovin.impl.mediation.debugger.network.MediatedNetworkInfo OooO00o;
    private final String OooO0O0;
    private final List<PlacementInfo> OooO0o0;

    public WaterfallEntry(JSONObject jsonobject, com.applovin.impl.mediation.debugger.network.MediatedNetworkInfo mediatednetworkinfo, CoreSdk coresdk)
    {
        // Stored as passed in; a null argument is not checked, so getNetworkInfo() then returns
        // null.
        OooO00o = mediatednetworkinfo;
        OooO0O0 = JsonUtils.getString(jsonobject, "name", "");
        OooO0OO = JsonUtils.getString(jsonobject, "display_name", "");
        // "bidder_placement" is optional; without it the field is null and isBidding() returns
        // false.
        JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonobject, "bidder_placement", null);
        if (jsonobject1 != null)
        {
            OooO0Oo = new PlacementInfo(jsonobject1, coresdk);
        } else
        {
            OooO0Oo = null;
        }
        // A missing "placements" array yields an empty list, never null.
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, "placements", new JSONArray());
        OooO0o0 = new ArrayList<>(jsonarray.length());
        for (int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject2 = JsonUtils.getJSONObject(jsonarray, i, null);
            // Items that don't yield a JSON object are skipped, so the list can be shorter than
            // the array.
            if (jsonobject2 != null)
            {
                OooO0o0.add(new PlacementInfo(jsonobject2, coresdk));
            }
        }

    }

    public PlacementInfo getBidderPlacement()
    {
        return OooO0Oo;
    }

    public String getDisplayName()
    {
        return OooO0OO;
    }

    public com.applovin.impl.mediation.debugger.network.MediatedNetworkInfo getNetworkInfo()
    {
        return OooO00o;
    }

    public String getName()
    {
        return OooO0O0;
    }

    public List<PlacementInfo> getPlacements()
    {
        // Returns the internal list itself, so changes made by callers alter this entry.
        return OooO0o0;
    }

    public boolean isBidding()
    {
        return OooO0Oo != null;
    }
}
