/*
 * Fetches one ad across several zones: the first zone ID seeds the base fetch task, every ID is
 * sent as the zone_ids POST parameter, and the ad type is reported as multizone.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.AdFormat;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetchMultizoneAdTask extends FetchNextAdTask {

    private final List<String> zoneIds;

    public FetchMultizoneAdTask(final List<String> zoneIds, final AppLovinAdLoadListener listener, final CoreSdk sdk) {
        super(AdZone.forId(firstZoneId(zoneIds)), listener, "TaskFetchMultizoneAd", sdk);

        // This is a read-only view, so later changes the caller makes to its list still show
        // through.
        this.zoneIds = Collections.unmodifiableList(zoneIds);
    }

    /**
     * Called before the super constructor, so a null or empty list throws IllegalArgumentException
     * before any zone is built.
     */
    private static String firstZoneId(final List<String> zoneIds) {
        if (zoneIds == null || zoneIds.isEmpty()) {
            throw new IllegalArgumentException("No zone identifiers specified");
        }

        return zoneIds.get(0);
    }

    @Override
    Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<>(1);
        params.put("zone_ids", CollectionUtils.implode(zoneIds, zoneIds.size()));

        return params;
    }

    @Override
    protected AdFormat getAdType() {
        return AdFormat.APPLOVIN_MULTIZONE;
    }
}
