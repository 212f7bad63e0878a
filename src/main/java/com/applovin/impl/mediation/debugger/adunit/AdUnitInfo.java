package com.applovin.impl.mediation.debugger.adunit;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUnitInfo
    implements Comparable
{

    private final String OooO0Oo;
    private final MaxAdFormat OooO0o0;
    private final String OooO0OO;
    private final WaterfallInfo OooO0o;
    private final List<WaterfallInfo> OooO0oO;

    /**
     * Missing "name" or "display_name" become empty strings. The format can end up null, which
     * getFormatLabel() reports as "Unknown".
     */
    public AdUnitInfo(JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.network.MediatedNetworkInfo> map, CoreSdk coresdk)
    {
        OooO0OO = JsonUtils.getString(jsonobject, "name", "");
        OooO0Oo = JsonUtils.getString(jsonobject, "display_name", "");
        OooO0o0 = MaxAdFormat.formatFromString(JsonUtils.getString(jsonobject, "format", null));
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, "waterfalls", new JSONArray());
        OooO0oO = new ArrayList<>(jsonarray.length());
        WaterfallInfo primary = null;
        for (int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            // Entries that are not JSON objects are skipped, so list positions can differ from
            // array indexes.
            if (jsonobject1 != null)
            {
                WaterfallInfo waterfall = new WaterfallInfo(jsonobject1, map, coresdk);
                OooO0oO.add(waterfall);
                // Only the first waterfall whose isDefault() is true is kept. If none qualifies, the
                // field stays null and getDefaultWaterfall() falls back.
                if (primary == null && waterfall.isDefault())
                {
                    primary = waterfall;
                }
            }
        }

        OooO0o = primary;
    }

    /**
     * Returns null when no waterfall was parsed, so getDefaultWaterfall() can also return null.
     */
    private WaterfallInfo getFirstWaterfall()
    {
        WaterfallInfo waterfall = null;
        if (!OooO0oO.isEmpty())
        {
            waterfall = OooO0oO.get(0);
        }
        return waterfall;
    }

    /**
     * Orders by display name, ignoring case. Units whose display names differ only in case compare
     * as 0, so a sorted set keeps just one.
     */
    public int OooO00o(AdUnitInfo adunitinfo)
    {
        return OooO0Oo.compareToIgnoreCase(adunitinfo.OooO0Oo);
    }

    @Override
    public int compareTo(Object obj)
    {
        // Throws ClassCastException when given any other type.
        obj = (AdUnitInfo)obj;
        return OooO00o(((AdUnitInfo) (obj)));
    }

    public String getDisplayName()
    {
        return OooO0Oo;
    }

    public MaxAdFormat getFormat()
    {
        return OooO0o0;
    }

    public String getFormatLabel()
    {
        if (OooO0o0 != null)
        {
            return OooO0o0.getDisplayName();
        } else
        {
            return "Unknown";
        }
    }

    public String getId()
    {
        return OooO0OO;
    }

    // Falls back to the first waterfall when none was picked while parsing.
    public WaterfallInfo getDefaultWaterfall()
    {
        WaterfallInfo waterfall = OooO0o;
        if (waterfall == null)
        {
            waterfall = getFirstWaterfall();
        }
        return waterfall;
    }

    public String OooO0oO()
    {
        return (new StringBuilder("\n---------- ")).append(OooO0Oo).append(" ----------").append("\nIdentifier - ").append(OooO0OO).append("\nFormat     - ").append(getFormatLabel()).toString();
    }
}
